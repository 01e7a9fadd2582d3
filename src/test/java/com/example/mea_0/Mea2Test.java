/*
 * Tests Mea2, which shows fBasic × marker distance / fLength as the measured length, handles the
 * exit and history buttons, and saves named results to history.txt. Every test opens Mea2 with
 * fLength 100 and fBasic 85. The unit is reset afterwards because UnitSets is shared between
 * tests.
 */
package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Mea2Test {

	/**
	 * The history.txt in external storage that a save appends to and History reads.
	 */
	private final File history = new File(Environment.getExternalStorageDirectory(), "history.txt");

	@After
	public void millimetres() {
		UnitSets.getInstance().setUnit(0);
	}

	// The markers start 200 px apart, so the length shown is 2 × fBasic.
	private Mea2 open(int unit) {
		UnitSets.getInstance().setUnit(unit);
		Intent intent = new Intent().putExtra("fLength", 100.0).putExtra("fBasic", 85.0);
		return Robolectric.buildActivity(Mea2.class, intent).setup().get();
	}

	private String length(Mea2 mea2) {
		return ((TextView) mea2.findViewById(R.id.lenghTxt)).getText().toString();
	}

	private AlertDialog click(Mea2 mea2, int id) {
		mea2.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheLengthAndRecomputesOnTouch() {
		Mea2 mea2 = open(0);
		// 85 × 200 / 100 = 170, shown with the millimetre suffix.
		assertEquals("170 mm", length(mea2));
		View picView = mea2.findViewById(R.id.picView);
		// The listener runs before View0 moves the marker, so the release shows the last move.
		picView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		picView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
		picView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
		// The moved marker ends at y 400, 300 px from the other marker at y 100, so the length is
		// 85 × 300 / 100 = 255.
		assertEquals("255 mm", length(mea2));
	}

	@Test
	public void inchesAreMillimetresDividedBy25Point4() {
		// 170 mm / 25.4 ≈ 6.69, which is shown rounded as 7.
		assertEquals("7 in", length(open(1)));
	}

	@Test
	public void exitConfirmedOpensMainActivity() {
		Mea2 mea2 = open(0);
		AlertDialog dialog = click(mea2, R.id.exitBtn);
		assertEquals("返回主界面？", shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(MainActivity.class.getName(),
				shadowOf(mea2).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mea2.isFinishing());
	}

	/**
	 * Opens the save dialog, types the name and confirms. The looper is idled so the write
	 * finishes before the test reads the file.
	 */
	private void save(Mea2 mea2, String name) {
		AlertDialog dialog = click(mea2, R.id.saveBtn);
		((EditText) shadowOf(dialog).getView()).setText(name);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void saveAppendsADatedLineToHistory() throws Exception {
		Mea2 mea2 = open(0);
		save(mea2, "box");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		save(mea2, "card");
		// Each save appends one line: the date in yy.M.d form, the name, and the length with its
		// unit. The second save adds to the first line instead of replacing it.
		String today = new SimpleDateFormat("yy.M.d").format(new Date());
		assertEquals(today + " box 170mm\n" + today + " card 170mm\n",
				new String(Files.readAllBytes(history.toPath()), "UTF-8"));
		mea2.findViewById(R.id.hisBtn).performClick();
		assertEquals(History.class.getName(),
				shadowOf(mea2).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blankNameWritesNothing() {
		save(open(0), " ");
		assertEquals("名称不能为空!", ShadowToast.getTextOfLatestToast());
		// A blank name is refused before anything is written, so history.txt is not even created.
		assertFalse(history.exists());
	}
}
