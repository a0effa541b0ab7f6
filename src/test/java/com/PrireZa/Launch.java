/*
 * Prints the content area's views with their width, gravity and bottom margin after the first
 * create and after the landscape recreate. It then logs every ad switch for 25 seconds. It asserts
 * nothing: the console output is the result. A map from layout index to the last seen view detects
 * the switches.
 */
package com.PrireZa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, with Robolectric as its host: `mvn -q test -Dtest=Launch`. It does the host's part only,
 * creating SimpleDemo, recreating it as after the landscape switch, turning the main looper while the ads
 * rotate, and then pausing and destroying it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		ActivityController<SimpleDemo> controller = Robolectric.buildActivity(SimpleDemo.class).setup();
		print("created", controller.get());
		// The qualifier must be set before recreate so that the new activity is created with a
		// landscape configuration.
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		print("recreated in landscape", controller.get());
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		Map<Integer, View> shown = new HashMap<>();
		long end = System.currentTimeMillis() + 25000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Starts at 1 because child 0 is the surface view. Every later child is taken as an ad
			// layout, whose child 0 is the ad it shows.
			for (int i = 1; i < content.getChildCount(); i++) {
				View ad = ((ViewGroup) content.getChildAt(i)).getChildAt(0);
				// Map.put returns the previous view, or null the first time. So a line is printed
				// on the first sighting and on each change, not on every poll.
				if (ad != null && ad != shown.put(i, ad))
					System.out.println("ad layout " + i + " shows " + ad.getClass().getName());
			}
			Thread.sleep(100);
		}
		// Destroying sets the shared Exit flags (checked in SimpleDemoTest), so the timer threads
		// end after the run.
		controller.pause().stop().destroy();
		System.out.println("destroyed");
	}

	private static void print(String state, SimpleDemo demo) {
		ViewGroup content = demo.findViewById(android.R.id.content);
		System.out.println(state + ": " + content.getChildCount() + " view(s) in the content area");
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			// The content area is a FrameLayout, so each child carries FrameLayout params. Gravity
			// is printed in hex because it is a bit mask.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			System.out.println("  " + view.getClass().getName() + " width " + params.width + " gravity 0x"
					+ Integer.toHexString(params.gravity) + " bottom margin " + params.bottomMargin);
		}
	}
}
