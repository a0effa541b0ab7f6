/*
 * Tests SimpleDemo's ad rotation under Robolectric. Each test clears the static state the ad
 * classes share, builds the activity, starts one ad configuration and watches content child 1, the
 * ad layout. Because the switches come from timer threads running on real time, the helpers turn
 * the main looper and sleep rather than advance a scheduler. The tests cover the values read from
 * the config asset, the slot order allyes, MobiSage, doumob, youmi and back to allyes, disabled
 * slots, failure callbacks, and the dialog shown for a missing config file.
 */
package com.PrireZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.doumob.banner.AdBanner;
import com.mobisage.android.MobiSageAdBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {
	/**
	 * A fresh activity for each test. content is its android.R.id.content frame: child 0 is the
	 * demo's own view and child 1 is the ad layout that initAD adds.
	 */
	private SimpleDemo demo;
	private ViewGroup content;

	@Before
	public void createDemo() {
		// The flag is static and can carry over from an earlier test. With it set, creation
		// already lays both ad layouts over the surface (see SimpleDemoTest), which would shift
		// the index the tests read.
		SimpleDemo.createdBefore = false;
		// Nulling the static ids first means the asserts below can only pass if initAD read the
		// values from the asset again.
		PrireZaADOther.KOUGUO_Id = PrireZaADOther.YOUMI_key = PrireZaAD.KOUGUO_Id = null;
		demo = Robolectric.buildActivity(SimpleDemo.class).setup().get();
		content = demo.findViewById(android.R.id.content);
	}

	@After
	public void stopTimers() throws InterruptedException {
		// The Exit flags are static and shared. Waiting just over a second lets running timers see
		// them before the next test's activity clears the flags again.
		PrireZaAD.Exit = true;
		PrireZaADOther.Exit = true;
		Thread.sleep(1100);
	}

	/** Turns the main looper until the ad layout shows another view than shown, and returns it. */
	private View next(View shown, long millis) throws InterruptedException {
		ViewGroup layout = (ViewGroup) content.getChildAt(1);
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Runs the UI work that the timer threads posted since the last turn.
			shadowOf(Looper.getMainLooper()).idle();
			// At most one child means the old ad is removed before the next one is added, even
			// while a switch is in progress.
			assertTrue(layout.getChildCount() <= 1);
			View view = layout.getChildAt(0);
			// The check is by identity, so a wrap back to an ad view shown earlier still counts,
			// because it differs from the view shown just before.
			if (view != null && view != shown)
				return view;
			Thread.sleep(20);
		}
		throw new AssertionError("no switch within " + millis + " ms");
	}

	/**
	 * Without setType, PrireZaConfig builds a PrireZaADOther, which shows one ad at a time.
	 * setType(0) gives the flipper tested further down.
	 */
	private PrireZaADOther startVersionOne() {
		PrireZaConfig config = new PrireZaConfig();
		config.initAD(demo);
		return config.prirezaADother;
	}

	@Test
	public void versionOneReadsTheAssetAndShowsOneAdAtATimeInSlotOrder() throws Exception {
		PrireZaADOther ad = startVersionOne();
		assertEquals("demo-kouguo", PrireZaADOther.KOUGUO_Id);
		assertEquals("demo-youmi-key", PrireZaADOther.YOUMI_key);
		assertEquals(5, ad.time_YOUMI);
		assertEquals(5, ad.layout_cur);
		assertEquals(2, ad.layout_size);
		assertTrue(ad.fron_YOUMI && ad.Debug);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);

		// Cutting every slot and the current one to 1 makes each switch fall within the 2.5 s that
		// each next call allows, instead of waiting the asset's 5.
		ad.time_All_YES = ad.time_Mobisage = ad.time_SPTON = ad.time_YOUMI = ad.curAD.time = 1;
		// The first ad is already in place after one turn of the looper, without waiting on a
		// timer.
		View shown = next(null, 100);
		assertTrue(shown instanceof com.allyes.a3.sdk.widget.AdView);
		assertTrue((shown = next(shown, 2500)) instanceof MobiSageAdBanner);
		assertTrue((shown = next(shown, 2500)) instanceof AdBanner);
		assertTrue((shown = next(shown, 2500)) instanceof net.youmi.android.AdView);
		// After youmi, the last slot, the rotation wraps to allyes.
		assertTrue(next(shown, 2500) instanceof com.allyes.a3.sdk.widget.AdView);
	}

	@Test
	public void versionTwoReadsTheAssetUnderItsOwnLayout() {
		// The second config type reads its own layout values from the same asset. The bottom
		// margin of the params equals butMg (90), and with layout_size 1 the layout is full width
		// at the bottom.
		PrireZaConfigTow config = new PrireZaConfigTow();
		config.initAD(demo);
		PrireZaADOther ad = config.prirezaADother;
		assertEquals(1, ad.layout_size);
		assertEquals(4, ad.topMg);
		assertEquals(90, ad.butMg);
		assertEquals(2, ad.layout_cur);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(90, params.bottomMargin);
	}

	@Test
	public void flipperHoldsEveryEnabledAdAndAYoumiFailureShowsTheNext() throws Exception {
		PrireZaConfig config = new PrireZaConfig();
		// Type 0 selects PrireZaAD, which puts every enabled ad into one ViewFlipper at once
		// instead of swapping single views.
		config.setType(0);
		config.initAD(demo);
		assertEquals("demo-kouguo", PrireZaAD.KOUGUO_Id);
		assertEquals(5, config.prirezaAD.layout_cur);
		ViewFlipper flipper = (ViewFlipper) content.getChildAt(1);
		assertEquals(4, flipper.getChildCount());
		assertTrue(flipper.getChildAt(0) instanceof com.allyes.a3.sdk.widget.AdView);
		assertTrue(flipper.getChildAt(1) instanceof MobiSageAdBanner);
		assertTrue(flipper.getChildAt(2) instanceof AdBanner);
		assertEquals(0, flipper.getDisplayedChild());

		((net.youmi.android.AdView) flipper.getChildAt(3)).listener.onConnectFailed(null);
		long end = System.currentTimeMillis() + 2500;
		// Polls until the flipper leaves child 0 or 2.5 s pass; the switch is posted from another
		// thread.
		while (flipper.getDisplayedChild() == 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void missingConfigShowsTheErrorDialog() {
		PrireZaConfig config = new PrireZaConfig();
		// A file name with no matching asset makes initAD show the error dialog instead of
		// starting ads.
		config.fileName = "missing.cof";
		config.initAD(demo);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("严重错误", shadowOf(dialog).getTitle().toString());
		assertEquals("缺少必要性文件", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void disabledSlotsAreSkippedAndYoumiOffWrapsToTheFirst() throws Exception {
		PrireZaADOther ad = startVersionOne();
		// With MobiSage and youmi off, only allyes and doumob remain. Only their times are
		// shortened, so the order becomes allyes, doumob, then allyes again, as the same view
		// instance.
		ad.fron_Mobisage = ad.fron_YOUMI = false;
		ad.time_All_YES = ad.time_SPTON = ad.curAD.time = 1;
		View first = next(null, 100);
		View spton = next(first, 2500);
		assertTrue(spton instanceof AdBanner);
		assertEquals(first, next(spton, 3500));
	}

	@Test
	public void failureCallbacksCutTheSlotShortAndSptonGoesBackToTheFirst() throws Exception {
		PrireZaADOther ad = startVersionOne();
		// allyes keeps its asset time of 5, so a switch within 2.5 s after the failure call proves
		// the failure ended the slot early.
		ad.time_Mobisage = 1;
		View first = next(null, 100);
		((com.allyes.a3.sdk.widget.AdView) first).listener.onFailedToReceiveAd(null, null);
		View shown = next(first, 2500);
		assertTrue(shown instanceof MobiSageAdBanner);
		AdBanner spton = (AdBanner) next(shown, 2500);
		// A doumob failure skips youmi, although it is enabled, and returns to allyes.
		spton.listener.onFailedToRecevieAd(spton);
		assertEquals(first, next(spton, 2500));
	}

	@Test
	public void anOddLayoutSizeOrAClosedFrontAddsNothingAndFlipsNothing() throws Exception {
		PrireZaADOther ad = new PrireZaADOther(demo);
		// 3 is neither of the layout sizes the asset tests use (1 and 2), and Start then adds no
		// layout at all.
		ad.layout_size = 3;
		ad.Start();
		PrireZaAD flipper = new PrireZaAD(demo);
		PrireZaADOther other = new PrireZaADOther(demo);
		// With CloseFron set, neither the flipper nor the single-view class shows anything, even
		// with a 1 time and a wait of over a second.
		flipper.CloseFron = other.CloseFron = true;
		flipper.curAD.time = other.curAD.time = 1;
		flipper.Start();
		other.Start();
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		// Only the surface view remains in the content area.
		assertEquals(1, content.getChildCount());
	}
}
