package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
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

	@Test
	public void shotPictureIsShownInMea1AndTheSurfaceEndReleasesTheCamera() throws Exception {
		Intent start = new Intent().setComponent(
				new ComponentName("com.example.mea_0", TakePicture.class.getName()));
		TakePicture activity = Robolectric.buildActivity(TakePicture.class, start).setup().get();
		SurfaceView camSur = (SurfaceView) activity.findViewById(R.id.camSur);
		FakeSurfaceHolder holder = shadowOf(camSur).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(640, camera.getParameters().getPreviewSize().height);

		camSur.performClick();
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());

		activity.findViewById(R.id.takePicBtn).performClick();
		BufferedImage image = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		activity.jpeg.onPictureTaken(jpeg.toByteArray(), camera);
		assertEquals("拍照成功!", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.OKBtn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		Mea1 mea1 = Robolectric.buildActivity(Mea1.class, next).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) mea1.findViewById(R.id.picView)).getDrawable())
				.getBitmap();
		assertEquals(48, shown.getWidth());
		assertEquals(64, shown.getHeight());

		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceDestroyed(holder);
		assertTrue(shadowOf(camera).isReleased());
	}
}
