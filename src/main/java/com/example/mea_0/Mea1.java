/*
 * The calibration screen. It shows the chosen bitmap in a View0, where the user drags the two
 * markers across a reference object. OK sends the marker distance in pixels as fLength, and the
 * reference length as fBasic, to Mea2. The card and A4 buttons set fBasic to 85 or 297 and tick
 * the chosen label. The custom button takes fBasic from a typed number before starting Mea2 in the
 * same way.
 */
package com.example.mea_0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.View0.View0;
import com.example.exit.ExitApplication;

public class Mea1 extends Activity {

	private View0 picView;
	private Button cancelBtn;
	private Button OKBtn;
	private Button cusBtn;
	private Button cardBtn;
	private Button A4Btn;
	private Bitmap bitmap;
	private double fLength;
	/**
	 * Starts at the card value, so pressing OK without choosing sends 85.
	 */
	private double fBasic = 85.0;

	OnClickListener OKClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The distance is read when OK is pressed, so it reflects the markers' final
			// positions.
			fLength = picView.getRange();
			Intent intent = new Intent(Mea1.this, Mea2.class);
			intent.putExtra("fLength", fLength);
			intent.putExtra("fBasic", fBasic);
			Mea1.this.startActivity(intent);
		}
	};

	OnClickListener cancelClick = new OnClickListener() {
		public void onClick(View v) {
			Mea1.this.finish();
		}
	};

	OnClickListener cusClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final EditText editText = new EditText(Mea1.this);
			// Restricts the keyboard to numbers with a decimal point, but parsing below still
			// guards against bad text.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			new AlertDialog.Builder(Mea1.this)
					.setTitle(
							"自定义比例尺\n单位："+UnitSets.getInstance().getUnitStr())
					.setView(editText)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (editText.getText().toString().trim()
											.length() == 0) {
										Toast.makeText(Mea1.this,
												"输入为空",
												Toast.LENGTH_SHORT).show();
									} else {
										try {
										// When the UnitSets unit is 1, the typed value is
										// multiplied by 25.4, so 2 becomes 50.8. Any other unit
										// keeps the number as typed.
										if (UnitSets.getInstance().getUnit()==1) {
											fBasic = Float.parseFloat(editText
													.getText().toString()) * 25.4;
										} else {
											fBasic = Float.parseFloat(editText
													.getText().toString());
										}			
										fLength = picView.getRange();
										Intent intent = new Intent(Mea1.this,
												Mea2.class);
										intent.putExtra("fLength", fLength);
										intent.putExtra("fBasic", fBasic);
										Mea1.this.startActivity(intent);
										} catch (Exception e) {
											Toast.makeText(Mea1.this,
													"请输入纯数字",
													Toast.LENGTH_SHORT).show();
										}
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						// Does nothing beyond the dialog's own dismissal, leaving fBasic
						// unchanged.
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).show();
		}

	};

	OnClickListener cardClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			cardBtn.setText("卡片√");
			A4Btn.setText("A4纸");
			// Matches the starting fBasic value.
			fBasic = 85;
		}
	};

	OnClickListener A4Click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			cardBtn.setText("卡片");
			A4Btn.setText("A4纸√");
			fBasic = 297;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mea1);
		picView = (View0) findViewById(R.id.picView);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		OKBtn = (Button) findViewById(R.id.OKBtn);
		cusBtn = (Button) findViewById(R.id.cusBtn);
		cardBtn = (Button) findViewById(R.id.cardBtn);
		A4Btn = (Button) findViewById(R.id.A4Btn);
		OKBtn.setOnClickListener(OKClick);
		cancelBtn.setOnClickListener(cancelClick);
		cusBtn.setOnClickListener(cusClick);
		cardBtn.setOnClickListener(cardClick);
		A4Btn.setOnClickListener(A4Click);
		// Set by MainActivity or TakePicture just before starting this activity, and null if no
		// image was ever decoded.
		bitmap = UnitSets.getInstance().getBitmap();
		// The view's image is set from the bitmap, while the markers keep the positions set in the
		// View0 constructor.
		picView.setImageBitmap(bitmap);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mea1, menu);
		return true;
	}
}
