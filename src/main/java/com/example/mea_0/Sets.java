/*
 * Lets the user choose millimetres or inches as the display unit. The choice is written straight
 * into the shared UnitSets singleton, which Mea2 reads when it computes and saves lengths. Each
 * unit has a label view and a marker view that share one listener, and the marker holding a check
 * mark shows the current choice.
 */
package com.example.mea_0;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.exit.ExitApplication;

public class Sets extends Activity {

	private ImageButton backBtn;
	private TextView mmTxt;
	private TextView inTxt;
	private TextView mmSel;
	private TextView inSel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		mmTxt = (TextView) findViewById(R.id.mmTxt);
		inTxt = (TextView) findViewById(R.id.inTxt);
		mmSel = (TextView) findViewById(R.id.mmSel);
		inSel = (TextView) findViewById(R.id.inSel);
		backBtn.setOnClickListener(backClick);
		mmTxt.setOnClickListener(mmClick);
		inTxt.setOnClickListener(inClick);
		mmSel.setOnClickListener(mmClick);
		inSel.setOnClickListener(inClick);
		// Only unit 1 marks inches, and any other value marks millimetres. Only one marker is set
		// here, so the other keeps its text from the layout.
		if (UnitSets.getInstance().getUnit() == 1)
			inSel.setText("√");
		else 
			mmSel.setText("√");
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.setting, menu);
		return true;
	}

	View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Only finishes: each click already stored the unit, so nothing is left to save.
			finish();
		}
	};

	View.OnClickListener mmClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UnitSets.getInstance().setUnit(0);
			mmSel.setText("√");
			inSel.setText("");
		}
	};

	View.OnClickListener inClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UnitSets.getInstance().setUnit(1);
			mmSel.setText("");
			inSel.setText("√");
		}
	};
}
