/*
 * Keeps one shared list of activities that register through addActivity, and exit finishes each of
 * them and then empties the list, so one call closes every registered screen.
 */
package com.example.exit;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide list of the open activities, so that one exit closes them all.
 */
public class ExitApplication extends Application {

	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	private static ExitApplication instance;

	/**
	 * The instance is created on the first call, and every later call returns that same object, so
	 * all callers share one activityList.
	 */
	public static ExitApplication getInstance() {
		if (instance == null)
			instance = new ExitApplication();
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	//关闭所有已登记的界面
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
