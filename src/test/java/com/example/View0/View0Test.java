/*
 * Robolectric tests of View0's two draggable markers inside Mea1. Each test sends down, move and
 * up touches, then checks which marker moved and the distance getRange reports.
 */
package com.example.View0;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.example.mea_0.Mea1;
import com.example.mea_0.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class View0Test {

	/**
	 * A fresh Mea1 is built for each test, so the markers always start at (100,100) and (100,300),
	 * which is 200 px apart.
	 */
	private final View0 view = (View0) Robolectric.setupActivity(Mea1.class).findViewById(R.id.picView);

	private void touch(int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void drag(int fromX, int fromY, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	@Test
	public void pressedMarkerFollowsTheMoveAndRangeIsTheirDistance() {
		assertEquals(200, view.getRange(), 1e-3);
		// The press at (105,305) hits the marker at (100,300). The 100 px move to the right shifts
		// that marker to (200,300), so with the other marker at (100,100) the range becomes
		// sqrt(100² + 200²) ≈ 223.6.
		drag(105, 305, 205, 305);
		assertEquals(200, view.point2.x);
		assertEquals(300, view.point2.y);
		assertEquals(Math.sqrt(100 * 100 + 200 * 200), view.getRange(), 1e-3);
	}

	@Test
	public void pressOutsideBothMarkersMovesNothing() {
		drag(10, 10, 60, 60);
		assertEquals(200, view.getRange(), 1e-3);
	}

	@Test
	public void pressInsideBothMarkersPicksTheNearer() {
		drag(100, 300, 100, 130);
		// After the first drag the markers sit at y 100 and y 130. A press at y 112 is 12 px from
		// the first and 18 px from the second, so the first moves by -62, from 100 to 38, and the
		// second stays put.
		drag(100, 112, 100, 50);
		assertEquals(38, view.point1.y);
		assertEquals(130, view.point2.y);
	}
}
