package com.example.mea_0;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import java.util.Timer;
import java.util.TimerTask;

public class Wel extends Activity {

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wel);
		final Intent it = new Intent(Wel.this, MainActivity.class);
		//设置欢迎界面显示两秒钟
		timer = new Timer();
		// The task runs on the Timer's own thread, not the main thread; finish removes the splash
		// so Back does not return to it.
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				startActivity(it);
				finish();
			}
		};
		timer.schedule(task, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the timer's thread, and a task not yet run when the splash is left.
		timer.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wel, menu);
		return true;
	}

}
