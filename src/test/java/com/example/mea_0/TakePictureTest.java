/*
 * Tests TakePicture, which previews the camera on the camSur surface, shoots after focusing and
 * passes the shot on to Mea1. The surface helper calls the holder callbacks by hand and reads the
 * private camera field. Each shot follows the same order: click, then focus callback, then the
 * activity's jpeg callback.
 */
package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TakePictureTest {

	private final TakePicture activity = Robolectric.buildActivity(TakePicture.class, new Intent()
			.setComponent(new ComponentName("com.example.mea_0", TakePicture.class.getName())))
			.setup().get();
	private final FakeSurfaceHolder holder = shadowOf(
			(SurfaceView) activity.findViewById(R.id.camSur)).getFakeSurfaceHolder();

	// Creates or ends the preview's surface, as the window does, and returns the camera.
	private Camera surface(boolean created) {
		// Calls every registered callback, so the activity opens or releases its camera just as it
		// would when the window changes.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			if (created)
				callback.surfaceCreated(holder);
			else
				callback.surfaceDestroyed(holder);
		return ReflectionHelpers.getField(activity, "camera");
	}

	@Test
	public void shotPictureIsShownInMea1AndTheSurfaceEndReleasesTheCamera() throws Exception {
		Camera camera = surface(true);
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Parameters params = camera.getParameters();
		// The chosen preview and picture sizes must both be among the sizes the camera reports as
		// supported.
		assertTrue(params.getSupportedPreviewSizes().contains(params.getPreviewSize()));
		assertTrue(params.getSupportedPictureSizes().contains(params.getPictureSize()));

		activity.findViewById(R.id.takePicBtn).performClick();
		// Completes the autofocus the click requested, with success, which lets the activity go on
		// to the shot.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		// A real 640×480 JPEG is handed to the activity's jpeg callback as the camera's data.
		// Decoding it gives the size Mea1 must later show.
		activity.jpeg.onPictureTaken(jpeg.toByteArray(), camera);
		assertEquals("拍照成功!", ShadowToast.getTextOfLatestToast());

		// the shot stopped the preview; focusing needs it running
		activity.findViewById(R.id.camSur).performClick();
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		assertTrue(shadowOf(camera).isPreviewing());

		activity.findViewById(R.id.OKBtn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// what starts an activity must fit in one binder transaction, 1 MB
		Parcel parcel = Parcel.obtain();
		next.writeToParcel(parcel, 0);
		assertTrue(parcel.dataSize() < 1024 * 1024);
		// Mea1, built from that very intent, shows the picture at the full 640×480, so the shot
		// reaches it at its original size.
		Mea1 mea1 = Robolectric.buildActivity(Mea1.class, next).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) mea1.findViewById(R.id.picView)).getDrawable())
				.getBitmap();
		assertEquals(640, shown.getWidth());
		assertEquals(480, shown.getHeight());

		// Ending the surface must release the camera.
		surface(false);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void okBeforeAnyShotOpensNothing() {
		surface(true);
		activity.findViewById(R.id.OKBtn).performClick();
		// With no shot taken yet, OK has nothing to pass on and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aRecreatedSurfacePreviewsAgainAndShootsTwice() {
		surface(true);
		surface(false);
		Camera camera = surface(true);
		// The camera opened for the recreated surface previews on the same holder again.
		assertEquals(holder, shadowOf(camera).getPreviewDisplay());
		activity.findViewById(R.id.takePicBtn).performClick();
		shadowOf(camera).invokeAutoFocusCallback(true, camera);

		// the first shot stopped the preview; the second must be taken from a running one
		boolean[] previewing = new boolean[1];
		// The jpeg callback is replaced by one that records whether the camera was previewing at
		// the moment of the second shot.
		activity.jpeg = (data, shot) -> previewing[0] = shadowOf(shot).isPreviewing();
		activity.findViewById(R.id.takePicBtn).performClick();
		assertTrue(previewing[0]);
	}
}
