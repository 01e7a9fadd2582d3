/*
 * Follows the app's start path under Robolectric. It finds the launcher activity through the
 * package manager, checks that it is Wel and that Wel starts nothing at once, then waits for Wel's
 * delayed start of MainActivity and opens that menu from the intent Wel sent.
 */
package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the launcher's way in, Wel, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsWelThenOpensMainMenuAfterTwoSeconds() throws Exception {
		// The launch intent comes from the manifest's launcher entry, so the test checks that
		// entry and not just the Wel class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.mea_0");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity wel = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(Wel.class, wel.getClass());
		assertTrue(wel.getWindow().getDecorView().isShown());
		assertEquals(null, shadowOf(wel).peekNextStartedActivity());

		Intent next = null;
		// Polls every 100 ms for up to 50 tries, about five seconds, which catches a delayed start
		// without relying on one fixed sleep. If nothing starts, next stays null.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(wel).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(wel.isFinishing());

		// MainActivity is built from the intent Wel actually sent, so any extras in that intent
		// reach the menu.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Button start = (Button) main.findViewById(R.id.start);
		assertTrue(start.isShown());
		assertFalse(main.isFinishing());
		System.out.println("Main menu open: " + main.getClass().getSimpleName() + ", start button \""
				+ start.getText() + "\"");
	}
}
