/*
 * The start screen. Two image buttons open Sets and History, and the start button shows a dialog
 * offering the camera or the gallery. onActivityResult decodes the returned image, scales it to
 * the R.id.con view, and turns landscape images upright. It then passes the bitmap through the
 * UnitSets singleton and starts Mea1. Pressing back asks for confirmation before calling
 * ExitApplication.exit.
 */
package com.example.mea_0;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.exit.ExitApplication;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MainActivity extends Activity {

	private Bitmap bitmap;

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int START = 0;
	private static final int EXIT = 1;

	OnClickListener setClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, Sets.class);
			MainActivity.this.startActivity(intent);
		}
	};

	OnClickListener hisClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, History.class);
			MainActivity.this.startActivity(intent);
		}
	};

	OnClickListener startClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// showDialog builds the dialog through onCreateDialog the first time and shows the
			// same one later.
			showDialog(START);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ImageButton setBtn = (ImageButton) findViewById(R.id.setBtn);
		ImageButton hisBtn = (ImageButton) findViewById(R.id.hisBtn);
		Button startBtn = (Button) findViewById(R.id.start);
		setBtn.setOnClickListener(setClick);
		hisBtn.setOnClickListener(hisClick);
		startBtn.setOnClickListener(startClick);
		ExitApplication.getInstance().addActivity(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case START:
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle("从何处获取照片？");
			builder.setItems(R.array.getPic, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes the entries of R.array.getPic. Entry 0 starts the camera with
					// request code 0, and entry 1 starts the gallery with request code 1.
					// onActivityResult matches on those codes.
					switch (which) {
					case 0:
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);          
						startActivityForResult(intent, 0);
						break;
					case 1:
						// 启动图库
						Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
						openAlbumIntent.setType("image/*");
						startActivityForResult(openAlbumIntent, 1);
						break;
					}
				}
			});
			dialog = builder.create();
			break;
		
		case EXIT:
			AlertDialog.Builder builde = new AlertDialog.Builder(MainActivity.this);
			builde.setTitle("提示");
			builde.setMessage("亲。测量结束了吗？");
			builde.setPositiveButton("是的", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ExitApplication.getInstance().exit();
				}
			});

			builde.setNegativeButton("不是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog = builde.create();
			break;
		}
		return dialog;
	}

	/**
	 * Uses the same request code 1 as the gallery entry, so its result is decoded the same way.
	 * Having no app to handle the intent produces a toast instead of a crash.
	 */
	protected void doPickPhotoFromGallery() {
		try {
			// Launch picker to choose a photo
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(MainActivity.this, "相册读取失败",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Every extra beyond the image MIME type is handed to whatever picker app resolves the intent.
	 */
	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");   
		intent.putExtra("crop", "false");
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 640);
		intent.putExtra("return-data", true);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results open nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Case 0 falls through to case 1, so camera and gallery results are both read from
			// data.getData(), or from the camera's copy. Case 1 falls into default.
			case 0:

			case 1:
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				try {
					// A camera given no place to write the photo hands back no Uri, only a small copy
					// of it under "data".
					Bitmap oBitmap = originalUri == null ? (Bitmap) data.getParcelableExtra("data")
							: MediaStore.Images.Media.getBitmap(resolver, originalUri);
					if (oBitmap == null)
						return;

					int width = oBitmap.getWidth();
					int height = oBitmap.getHeight();
					// The target size is the current laid-out size of the R.id.con view.
					int newWidth = MainActivity.this.findViewById(R.id.con).getWidth();
					int newHeight = MainActivity.this.findViewById(R.id.con).getHeight();
					float scaleWidth = ((float) newWidth) / width;
					float scaleHeight = ((float) newHeight) / height;
					// The larger factor makes the image cover the target on both axes. A 1000x2000
					// photo into 500x800 gives factors 0.5 and 0.4, so it is scaled by 0.5 to
					// 500x1000.
					float scale = (scaleWidth > scaleHeight) ? scaleWidth : scaleHeight;
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);  
					if (width > height) {
						// Rotating by -270 degrees equals 90 degrees clockwise, which turns a
						// wider-than-tall image upright, with its width and height swapped.
						matrix.postRotate(-270);
					}
					bitmap = Bitmap.createBitmap(oBitmap, 0,0, width, height, matrix, true);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			// Other request codes skip decoding, so whatever the bitmap field already holds,
			// possibly null, is sent on to Mea1.
			default:				
				break;
			}

			// The bitmap reaches Mea1 through the UnitSets singleton. A picture that can't be read
			// or decoded opens nothing.
			UnitSets.getInstance().setBitmap(bitmap);
			Intent intent = new Intent(this, Mea1.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Back shows the exit confirmation instead of finishing this activity.
		showDialog(EXIT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
