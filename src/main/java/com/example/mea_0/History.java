/*
 * Lists the records in history.txt on external storage as a table, with the file's last line
 * first. A gray date row is added whenever a record does not contain the date of the previous
 * header. Each record then gets a row with two marquee text cells and a one-pixel black divider.
 * The back button finishes the activity.
 */
package com.example.mea_0;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.exit.ExitApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class History extends Activity {

	private TableLayout conTab;

	OnClickListener backClick = new OnClickListener() {
		public void onClick(View v) {
			History.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		conTab = (TableLayout) findViewById(R.id.conTab);
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(backClick);
		// Each line of history.txt must hold at least three space-separated fields: date, then the
		// two values shown in a row. A line with fewer is skipped.
		try {
			
			File sdFile = new File(Environment.getExternalStorageDirectory(),
					"history.txt");
			FileInputStream fin = new FileInputStream(sdFile);
			// available() is taken as the whole file length, and the file is read with a single
			// read call.
			int length = fin.available();
			byte[] bt = new byte[length];
			fin.read(bt);
			String res = EncodingUtils.getString(bt, "UTF-8");
			fin.close();
			String[] str = res.split("\n");
			// An empty file splits into one empty entry, yet holds no records.
			int i = res.length() == 0 ? 0 : str.length;
			// strDate holds the date of the last header row added, and it is compared against the
			// whole record line at 275.
			String strDate="$$$$";
			if (i == 0) {
				Toast.makeText(History.this, "暂无记录!", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				// Walks from the last line to the first. For lines "d1 a b" and then "d1 c d", the
				// table gets one d1 header with "c d" and then "a b" under it.
				for (; i > 0; i--) {
					if (str[i-1].split(" ").length < 3)
						continue;
					View view = new View(this);  
					view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));  
					view.setBackgroundColor(Color.BLACK);  

					if (str[i-1].contains(strDate)){
					}else{
					strDate=str[i-1].split(" ")[0];
					TableRow tableRow1 = new TableRow(this);
					TextView txtD = new TextView(this);
					tableRow1.setGravity(Gravity.FILL_HORIZONTAL);
					tableRow1.setPadding(0, 15, 0, 15);
					TableRow.LayoutParams tlp = new TableRow.LayoutParams();  
					// The date cell spans 3 columns, so it stretches across the two value columns.
					tlp.span = 3;
					
					txtD.setLayoutParams(tlp);
					txtD.setTextSize(20);
					txtD.setTextColor(Color.GRAY);
					txtD.setGravity(Gravity.LEFT);
					txtD.setText("\n"+"日期："+str[i-1].split(" ")[0]);
					tableRow1.addView(txtD);
					conTab.addView(tableRow1);					
					}
					TableRow tableRow = new TableRow(this);
					TextView txtN = new TextView(this);
					TextView txtL = new TextView(this);
					tableRow.setGravity(Gravity.FILL_HORIZONTAL);
					tableRow.setPadding(0, 15, 0, 15);
					// Each value cell is capped at half the display width, so the two cells fit
					// side by side.
					txtN.setMaxWidth(getWindowManager().getDefaultDisplay()
							.getWidth()/2);
					txtN.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					// A repeat limit of -1 makes the marquee scroll without end.
					txtN.setMarqueeRepeatLimit(-1);
					txtN.setSingleLine(true);
					txtN.setFocusable(true);  
					txtN.setClickable(true);  
					txtN.setFocusableInTouchMode(true);  
					// A marquee scrolls only in a focused view, so a touch requests focus.
					// Returning false lets the normal touch handling go on.
					txtN.setOnTouchListener(new OnTouchListener() {  
						public boolean onTouch(View v, MotionEvent event) {  
							txtN.requestFocus();  
							return false;  
						}  
					});
					txtN.setTextSize(20);
					txtN.setTextColor(Color.BLACK);
					txtN.setGravity(Gravity.LEFT);
					txtN.setText(str[i-1].split(" ")[1]);
					
					
					txtL.setMaxWidth(getWindowManager().getDefaultDisplay()
							.getWidth()/2);
					txtL.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					txtL.setMarqueeRepeatLimit(-1);
					txtL.setSingleLine(true);
					txtL.setFocusable(true);  
					txtL.setClickable(true);  
					txtL.setFocusableInTouchMode(true);  
					txtL.setOnTouchListener(new OnTouchListener() {  
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							txtL.requestFocus();  
							return false;  
						}  
					});
					txtL.setTextSize(20);
					txtL.setTextColor(Color.BLACK);
					txtL.setGravity(Gravity.RIGHT);
					txtL.setText(str[i-1].split(" ")[2]);
					tableRow.addView(txtN);
					tableRow.addView(txtL);
					conTab.addView(tableRow);
	                // The divider goes in after each record row.
	                conTab.addView(view);
				}
			}
		} catch (FileNotFoundException e) {
			Toast.makeText(History.this, "读取错误!", Toast.LENGTH_SHORT).show();
			// Returning here skips the ExitApplication registration at 350, as the empty-file
			// return at 266 also does.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(History.this, "读取错误!", Toast.LENGTH_SHORT).show();
		}
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}

}
