/*
 * Robolectric tests of the home screen: each of its three buttons starts its own screen, and the
 * banner ad stays hidden.
 */
package com.bravalor.acca.f2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bravalor.acca.f2.utils.AroustechAdManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends QuizTestBase {

	@Test
	public void homeButtonsOpenTheirScreensAndTheBannerStaysHidden() {
		MainActivity activity = start(MainActivity.class);
		// Under the test the ad load fails with a network error, so ToastAdListener never makes
		// the banner visible. Its latest toast names that failure.
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals("onAdFailedToLoad(Network Error)", ShadowToast.getTextOfLatestToast());

		// The buttons and screens arrays are paired by index.
		int[] buttons = {R.id.btnChapters, R.id.btnMockup, R.id.btnHistory};
		Class<?>[] screens = {ChapterActivity.class, MockStartActivity.class, HistoryActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			click(activity, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void adManagerRequestsGoToTheStandInAndNothingWaitsOnThem() {
		MainActivity activity = start(MainActivity.class);
		AdView adView = activity.findViewById(R.id.adView);
		// Loading a banner, loading an interstitial and showing it leave the banner GONE, and no
		// activity is started.
		AroustechAdManager adManager = new AroustechAdManager(activity);
		adManager.loadBannerAdd(adView, new String[] {activity.getString(R.string.testdevice)});
		adManager.loadInterstitialAd(activity.getString(R.string.interstitial_ad_unit_id));
		adManager.showInterstitial();

		assertEquals(View.GONE, adView.getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
