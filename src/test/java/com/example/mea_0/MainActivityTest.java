/*
 * Tests MainActivity's menu: the set and history buttons, the start button's dialog for choosing
 * camera or gallery, the handling of the photo each source returns, and the back-key dialog that
 * closes registered screens. chooseSource and pressBack drive the dialogs and return what each
 * test inspects next.
 */
package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

	/**
	 * Clicks a button and returns the class name of the activity it started. The start is
	 * consumed, so the next call sees the following one.
	 */
	private String clickAndGetStarted(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuButtonsOpenSetsAndHistory() {
		assertEquals(Sets.class.getName(), clickAndGetStarted(R.id.setBtn));
		assertEquals(History.class.getName(), clickAndGetStarted(R.id.hisBtn));
	}

	/**
	 * Opens the source dialog, clicks the given item and idles the main looper so posted work
	 * finishes. The plain started-activity entry is taken off first, and then the
	 * launch-for-result is returned; its request code is 0 for the camera and 1 for the gallery.
	 */
	private IntentForResult chooseSource(int item) {
		main.findViewById(R.id.start).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("从何处获取照片？", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(main).getNextStartedActivity();
		return shadowOf(main).getNextStartedActivityForResult();
	}

	@Test
	public void photoFromCameraIsScaledToCoverTheContainerTurnedAndShownInMea1() {
		// The source list has exactly two entries: item 0 is the camera and item 1 the gallery.
		assertEquals(2, main.getResources().getStringArray(R.array.getPic).length);
		IntentForResult camera = chooseSource(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(0, camera.requestCode);

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The resolver serves an empty stream for this Uri, and the size hint makes that stream
		// decode as a 200×100 landscape bitmap.
		shadowOf(main.getContentResolver()).registerInputStream(photo,
				new ByteArrayInputStream(new byte[0]));
		ShadowBitmapFactory.provideWidthAndHeightHints(photo, 200, 100);
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(photo));

		Bitmap shown = UnitSets.getInstance().getBitmap();
		View con = main.findViewById(R.id.con);
		// The 200×100 landscape photo comes back taller than wide, so it has been turned a
		// quarter. Each side is at least the opposite side of the con view, so the picture covers
		// the container.
		assertTrue(shown.getHeight() > shown.getWidth());
		assertTrue(shown.getHeight() >= con.getWidth() && shown.getWidth() >= con.getHeight());
		assertEquals(Mea1.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// a camera given no place to write the photo hands back only a small copy, with no Uri
		Bitmap small = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", small));
		// The 40×30 copy from the "data" extra is still scaled up until its height reaches the
		// container's width.
		assertTrue(UnitSets.getInstance().getBitmap().getHeight() >= con.getWidth());
		assertEquals(Mea1.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void galleryAsksForAnImageAndACancelledPickOpensNothing() {
		IntentForResult gallery = chooseSource(1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());
		assertEquals(1, gallery.requestCode);
		// A cancelled pick arrives with null data, and the activity must then start nothing.
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Back does not close anything at once. It raises a confirmation dialog, whose message is
	 * checked before the dialog is returned.
	 */
	private AlertDialog pressBack() {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲。测量结束了吗？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void backThenYesClosesEveryRegisteredScreen() {
		// Sets is opened alongside main so the test can see the positive button finish a screen
		// other than the one showing the dialog.
		Sets sets = Robolectric.setupActivity(Sets.class);
		pressBack().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the looper runs whatever the click posted before the finishing checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(sets.isFinishing());
	}

	@Test
	public void backThenNoKeepsScreensOpen() {
		Sets sets = Robolectric.setupActivity(Sets.class);
		AlertDialog dialog = pressBack();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button only dismisses the dialog and leaves both screens running.
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		assertFalse(sets.isFinishing());
	}
}
