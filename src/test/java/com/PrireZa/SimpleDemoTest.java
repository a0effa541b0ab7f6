/*
 * Checks SimpleDemo across create, recreate and destroy: its window settings, the views it adds,
 * the life of the timer threads behind the ad classes, SimpleView's drawing into a surface, and
 * the broadcast receiver's registration. The first test is one ordered sequence. Each step depends
 * on the static flags and threads that the step before it left behind, so the steps cannot be
 * reordered or split up. timers() counts live timer threads by scanning stack traces.
 */
package com.PrireZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class SimpleDemoTest {
	@Test
	public void firstCreateShowsTheSurfaceAloneAndTheRecreateLaysBothAdsOverIt() throws Exception {
		// The static flag may be set by an earlier test. Clearing it makes setup take the
		// first-create path, which shows only the surface.
		SimpleDemo.createdBefore = false;
		ActivityController<SimpleDemo> controller = Robolectric.buildActivity(SimpleDemo.class).setup();
		SimpleDemo demo = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, demo.getRequestedOrientation());
		assertTrue(demo.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((demo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = demo.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof SimpleView);

		controller.recreate();
		content = controller.get().findViewById(android.R.id.content);
		// On a recreate the flag is already set, so two LinearLayout ad layouts are laid over the
		// surface.
		assertEquals(3, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof SimpleView);
		assertTrue(content.getChildAt(1) instanceof LinearLayout);
		assertTrue(content.getChildAt(2) instanceof LinearLayout);

		// A new activity resets the shared Exit flags at once; the old activity's timers still end.
		PrireZaConfig typeZero = new PrireZaConfig();
		typeZero.setType(0);
		typeZero.initAD(controller.get());
		controller.recreate();
		new PrireZaAD(controller.get());
		Thread.sleep(1200);
		// Only the recreated activity's two single-view layouts still run timers. The previous
		// activity's timers, including the type-0 flipper's, ended even though the new activity
		// cleared the flags, and constructing a PrireZaAD without Start adds no timer.
		assertEquals(2, timers(PrireZaADOther.class));
		assertEquals(0, timers(PrireZaAD.class));

		assertFalse(PrireZaADOther.Exit);
		controller.pause().stop().destroy();
		assertTrue(PrireZaADOther.Exit);
		// Gives the timers time to see the flag and end, so they do not run into later tests.
		Thread.sleep(1100);

		// onDestroy ends the timers with the statistics closed too.
		PrireZaAD ad = new PrireZaAD(demo);
		PrireZaADOther other = new PrireZaADOther(demo);
		ad.CloseStat = other.CloseStat = true;
		ad.onDestroy();
		other.onDestroy();
		assertTrue(PrireZaAD.Exit && PrireZaADOther.Exit);
	}

	private static long timers(Class<?> ads) {
		// Only frames named exactly after the class count, so a run method of an inner or
		// anonymous class, named with a $ suffix, is not matched.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals(ads.getName()) && frame.getMethodName().equals("run")))
				.count();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void simpleViewPaintsWhiteThenBlue() throws Exception {
		SimpleView view = new SimpleView(RuntimeEnvironment.getApplication());
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		List<Integer> frames = new CopyOnWriteArrayList<>();
		// The device's part: a surface whose canvas draws into a bitmap.
		ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(bitmap);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				// Samples one pixel of each posted frame, which is enough since every frame here
				// is one flat color.
				frames.add(bitmap.getPixel(1, 1));
			}
		};
		// The field is replaced so that the view's drawing goes to this holder instead of its own.
		view.mSurfaceHolder = holder;
		view.surfaceCreated(holder);
		long end = System.currentTimeMillis() + 3000;
		// Waits up to 3 s for the first two frames, which come from the view's own drawing thread.
		while (frames.size() < 2 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		view.surfaceDestroyed(holder);
		assertEquals(Color.WHITE, (int) frames.get(0));
		assertEquals(Color.BLUE, (int) frames.get(1));

		// Back from the background: a new surface is drawn on again.
		Thread.sleep(600);
		int drawn = frames.size();
		view.surfaceCreated(holder);
		Thread.sleep(300);
		view.surfaceDestroyed(holder);
		assertTrue(frames.size() > drawn);
	}

	@Test
	public void receiverGetsTheAdBroadcastWithAndWithoutANetwork() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.android.fengle.BC_ACTION");
		// Exactly one receiver, of this class, is registered for the action.
		List<?> receivers = shadowOf(app).getReceiversForIntent(intent);
		assertEquals(1, receivers.size());
		assertTrue(receivers.get(0) instanceof PrireZaADBroadcastReceiver);

		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		// Removing the active network sends the second broadcast with no network. The test passes
		// as long as neither delivery throws.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
