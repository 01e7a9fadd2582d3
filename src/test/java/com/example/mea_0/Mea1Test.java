/*
 * Tests Mea1, where the user picks a reference object and confirms. The picture comes from
 * UnitSets' shared bitmap. OK starts Mea2 with fLength, the marker distance in pixels, and fBasic,
 * the reference length in millimetres, set by the card, A4 or custom button. The unit is reset
 * after each test because UnitSets is one shared instance.
 */
package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.example.View0.View0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Mea1Test {

	private Mea1 mea1;

	@After
	public void millimetres() {
		UnitSets.getInstance().setUnit(0);
	}

	private Mea1 open() {
		mea1 = Robolectric.setupActivity(Mea1.class);
		return mea1;
	}

	private String text(int id) {
		return ((Button) mea1.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next started activity off the list and fails unless it is Mea2, then returns its
	 * intent so the extras can be checked.
	 */
	private Intent startedMea2() {
		Intent intent = shadowOf(mea1).getNextStartedActivity();
		assertEquals(Mea2.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void showsThePictureAndOkSendsMarkerDistanceAndChosenReference() {
		Bitmap picture = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		UnitSets.getInstance().setBitmap(picture);
		View0 picView = (View0) open().findViewById(R.id.picView);
		assertSame(picture, ((BitmapDrawable) picView.getDrawable()).getBitmap());
		// Card is the default reference, shown by its tick, so fBasic starts at 85.
		assertEquals("卡片√", text(R.id.cardBtn));

		mea1.findViewById(R.id.OKBtn).performClick();
		Intent intent = startedMea2();
		// fLength is 200, the markers' starting distance in View0, and fBasic is 85 for the card.
		assertEquals(200.0, intent.getDoubleExtra("fLength", 0), 0);
		assertEquals(85.0, intent.getDoubleExtra("fBasic", 0), 0);

		// Choosing A4 moves the tick off the card and makes fBasic 297. Choosing card again
		// restores 85.
		mea1.findViewById(R.id.A4Btn).performClick();
		assertEquals("卡片", text(R.id.cardBtn));
		assertEquals("A4纸√", text(R.id.A4Btn));
		mea1.findViewById(R.id.OKBtn).performClick();
		assertEquals(297.0, startedMea2().getDoubleExtra("fBasic", 0), 0);

		mea1.findViewById(R.id.cardBtn).performClick();
		assertEquals("卡片√", text(R.id.cardBtn));
		mea1.findViewById(R.id.OKBtn).performClick();
		assertEquals(85.0, startedMea2().getDoubleExtra("fBasic", 0), 0);

		mea1.findViewById(R.id.cancelBtn).performClick();
		assertTrue(mea1.isFinishing());
	}

	/**
	 * Opens the custom dialog, whose title names the current unit, types the value and presses the
	 * positive button. The looper is then idled so the dialog's handler runs before the test
	 * checks anything.
	 */
	private void enterCustom(String value) {
		mea1.findViewById(R.id.cusBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("自定义比例尺\n单位：" + UnitSets.getInstance().getUnitStr(),
				shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(value);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void customReferenceInMillimetresOpensMea2() {
		open();
		enterCustom("100");
		assertEquals(100.0, startedMea2().getDoubleExtra("fBasic", 0), 1e-4);
	}

	@Test
	public void customReferenceInInchesIsTurnedIntoMillimetres() {
		UnitSets.getInstance().setUnit(1);
		open();
		enterCustom("2");
		// With the unit set to inches, the input 2 is converted as 2 × 25.4 = 50.8 mm before it is
		// sent as fBasic.
		assertEquals(50.8, startedMea2().getDoubleExtra("fBasic", 0), 1e-4);
	}

	@Test
	public void blankOrNonNumberCustomInputOpensNothing() {
		open();
		// Input of only spaces counts as empty, and "1.2.3" fails to parse as a number. Each case
		// shows its own toast and starts nothing.
		enterCustom("  ");
		assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mea1).getNextStartedActivity());
		enterCustom("1.2.3");
		assertEquals("请输入纯数字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mea1).getNextStartedActivity());
	}
}
