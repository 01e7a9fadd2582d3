/*
 * Shows a length measured on the captured picture and lets the user save it to a history file,
 * open the history screen or go back to the main screen. The bitmap and the unit choice come from
 * the UnitSets singleton, the two scale numbers come from the launching intent, and picView
 * supplies a range. The length is computed from these in onCreate and again on every touch of
 * picView. Saving appends one dated, named line to history.txt on external storage.
 */
package com.example.mea_0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.View0.View0;
import com.example.exit.ExitApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Calendar;

public class Mea2 extends Activity {

	private Button exitBtn;
	private Button saveBtn;
	private ImageButton hisBtn;
	private TextView lengthTxt;
	/**
	 * Divisor of the scale: the shown length is range / fLength * fBasic.
	 */
	private double fLength;
	/**
	 * Multiplier of the same formula. Like fLength, it stays 0.0 unless the intent carries it,
	 * because the field's own value is the default passed to getDoubleExtra.
	 */
	private double fBasic;
	/**
	 * The last formatted length, without its unit. The save handler writes this string, so it
	 * holds whatever onCreate or the most recent touch computed.
	 */
	private String length;
	/**
	 * Pattern "0" rounds to a whole number with no decimals, so 256.8 becomes "257".
	 */
	private DecimalFormat df = new DecimalFormat("0");
	private View0 picView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mea2);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		hisBtn = (ImageButton) findViewById(R.id.hisBtn);
		lengthTxt = (TextView) findViewById(R.id.lenghTxt);
		picView = (View0) findViewById(R.id.picView);
		exitBtn.setOnClickListener(exitClick);
		saveBtn.setOnClickListener(saveClick);
		hisBtn.setOnClickListener(hisClick);
		picView.setOnTouchListener(picTouch);
		// When the extra is missing, getDoubleExtra falls back to the field's current value, which
		// is 0.0.
		fLength = getIntent().getDoubleExtra("fLength", fLength);
		fBasic = getIntent().getDoubleExtra("fBasic", fBasic);
		// Unit 0 shows millimetres directly, and any other unit divides by 25.4 for inches.
		// Example: range 300, fLength 100 and fBasic 85.6 give 256.8, shown as 257 mm, or 10.11,
		// shown as 10 in.
		if (UnitSets.getInstance().getUnit() == 0)
			length = df.format(picView.getRange() / fLength * fBasic);
		else
			length = df.format(picView.getRange() / fLength * fBasic / 25.4);
		lengthTxt.setText(length + " " + UnitSets.getInstance().getUnitStr());
		// The camera screen's picture callback stores this bitmap, so this screen draws whatever
		// was stored last.
		Bitmap bitmap = UnitSets.getInstance().getBitmap();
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
		getMenuInflater().inflate(R.menu.mea2, menu);
		return true;
	}

	View.OnTouchListener picTouch = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Uses the same formula as onCreate, so the label follows picView's range as the
			// picture is touched.
			if (UnitSets.getInstance().getUnit() == 0)
				length = df.format(picView.getRange() / fLength * fBasic);
			else
				length = df.format(picView.getRange() / fLength 
						* fBasic / 25.4);
			lengthTxt.setText(length + " " + UnitSets.getInstance().getUnitStr());
			// Returning false lets picView still handle the event itself after this listener runs.
			return false;
		}
	};

	View.OnClickListener exitClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builde = new AlertDialog.Builder(Mea2.this);
			builde.setTitle("提示");
			builde.setMessage("返回主界面？");
			builde.setPositiveButton("是的",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Starts the main screen as a new activity and finishes this one. The
							// negative button only closes the dialog.
							Intent intent = new Intent(Mea2.this,
									MainActivity.class);
							startActivity(intent);
							finish();
						}
					});
			builde.setNegativeButton("不是",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			builde.show();

		}
	};

	View.OnClickListener saveClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			final EditText editText = new EditText(Mea2.this);
			new AlertDialog.Builder(Mea2.this).setTitle("名称")
					.setView(editText)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A blank or whitespace-only name writes nothing: the toast is shown
							// and the dialog closes.
							if (editText.getText().toString().trim().length() == 0) {
								Toast.makeText(Mea2.this, "名称不能为空!", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
							else {
								try {
									File file = new File(Environment.getExternalStorageDirectory(), "history.txt");
									if (!file.exists())
										file.createNewFile();
									Calendar c = Calendar.getInstance();
									// Opens the file in append mode, so each save adds a line
									// after the earlier entries.
									FileOutputStream fout = new FileOutputStream(file, true);
									String mYear = c.get(Calendar.YEAR) + "";
									// Drops the first two characters, so a four-digit year becomes
									// two digits.
									mYear = mYear.substring(2) + ".";
									// Calendar months count from 0, hence the +1. Month and day
									// are not zero-padded.
									String mMonth = c.get(Calendar.MONTH) + 1 + ".";
									String mDay = c.get(Calendar.DAY_OF_MONTH) + "";
									String name = editText.getText().toString();
									String lengthWithUnit = length + UnitSets.getInstance().getUnitStr();
									// The line is year.month.day, a space, the name, a space, then
									// the length with its unit joined without a space, e.g.
									// "257mm". getBytes uses the platform default charset.
									byte []bytes = (mYear + mMonth + mDay + " " + name + " " + lengthWithUnit + "\n").getBytes();
									try {
										fout.write(bytes);
									} finally {
										fout.close();
									}
									Toast.makeText(Mea2.this, "保存成功", Toast.LENGTH_SHORT).show();
									
								} catch (Exception e) {
									// Any failure is only logged, so no success toast appears and
									// the user gets no message.
									e.printStackTrace();
								}
							}
						}
					}).setNegativeButton("取消", null).show();
		}
	};

	View.OnClickListener hisClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Opens the history screen on top without finishing this one, so pressing back returns
			// here.
			Intent intent = new Intent(Mea2.this, History.class);
			startActivity(intent);
		}
	};
}
