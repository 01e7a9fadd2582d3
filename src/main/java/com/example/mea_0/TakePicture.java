package com.example.mea_0;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.exit.ExitApplication;

import java.io.IOException;

/**
 * Camera screen: previews, shoots a 640x480 JPEG and hands the decoded bitmap to Mea1 through
 * UnitSets, where Mea1 and Mea2 read it; as an intent extra it would outgrow a binder
 * transaction.
 */
public class TakePicture extends Activity implements
		android.view.SurfaceHolder.Callback {

	private ImageButton takePicBtn;
	private SurfaceView camSur;
	private Camera camera;
	private SurfaceHolder holder;
	private Button cancelBtn;
	private Button OKBtn;
	private Bitmap bitmap;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_picture);
		takePicBtn = (ImageButton) findViewById(R.id.takePicBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		OKBtn = (Button) findViewById(R.id.OKBtn);
		camSur = (SurfaceView) findViewById(R.id.camSur);
		holder = camSur.getHolder();
		holder.addCallback(this);
		// Push buffers are needed for camera preview on older Android releases; newer ones ignore
		// this setting.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Keeps the display from sleeping while the preview runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		camSur.setOnClickListener(camClick);
		takePicBtn.setOnClickListener(takePicClick);
		cancelBtn.setOnClickListener(cancelClick);
		OKBtn.setOnClickListener(OKClick);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.take_picture, menu);
		return true;
	}

	View.OnClickListener camClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A shot stops the preview; focus needs it running again.
			camera.startPreview();
			camera.autoFocus(null);
		}
	};

	View.OnClickListener takePicClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A shot stops the preview; focus and the next shot need it running again.
			camera.startPreview();
			try {
				// Auto focus runs asynchronously; the shot below is taken at once rather than
				// after focusing, and a focus exception is swallowed so the shot still happens.
				camera.autoFocus(new Camera.AutoFocusCallback() {
					
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success)
							camSur.requestFocus();
					}
				});
			} catch (Exception e) {
			}
			camera.takePicture(null, null, jpeg);
		}
	};
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.holder = null;
		camSur = null;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			// Cameras list their sizes in landscape order; the 90 degree turn below shows the
			// preview as 480x640.
			params.setPictureSize(640, 480);
			params.setPreviewSize(640, 480);
			params.setPictureFormat(ImageFormat.JPEG);
			// In any orientation but landscape the preview is rotated 90 degrees to stay upright.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
				camera.setDisplayOrientation(90);
			camera.setParameters(params);
			try {
				camera.setPreviewDisplay(this.holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera so other apps can open it; setting it to null makes the next
		// surfaceCreated open it again.
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	public void setSurHeight(){
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) camSur
				.getLayoutParams();
		// Keeps the 480:640 ratio, e.g. a width of 720 gives a height of 960.
		linearParams.height = camSur.getWidth() * 640 / 480;
		linearParams.width = camSur.getWidth();
		camSur.setLayoutParams(linearParams);
	}

	Camera.ShutterCallback sc = new Camera.ShutterCallback() {

		@Override
		public void onShutter() {
			Toast.makeText(TakePicture.this, "拍照成功!", Toast.LENGTH_SHORT).show();
		}
	};

	Camera.PictureCallback jpeg = new Camera.PictureCallback() {
		
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				UnitSets.getInstance().setBitmap(bitmap);
				// Stops the preview so the captured frame stays on screen until OK or cancel.
				camera.stopPreview();
				// The bundle exists only after a picture is taken; OK passes it on as the intent
				// extras, and does nothing before.
				bundle = new Bundle();
				Toast.makeText(TakePicture.this, "拍照成功!", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	View.OnClickListener cancelClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	View.OnClickListener OKClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (bundle == null)
				return;
			Intent intent = new Intent(TakePicture.this, Mea1.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
