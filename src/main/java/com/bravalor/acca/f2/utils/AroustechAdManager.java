/*
 * Loads Google Mobile Ads interstitial and banner ads, building each request through one helper
 * that can register test device ids. Each interstitial load builds a new interstitial and keeps it
 * in a field, and showInterstitial only shows it once it reports loaded, so a load must come
 * first. Every ad gets an ArousAdListener, which makes a banner visible when its ad loads and does
 * nothing on any other event.
 */
package com.bravalor.acca.f2.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AroustechAdManager {
	
	private Context mContext;
	private InterstitialAd mInterstitial;
	private String[] mTestDeviceIds;
	
	public AroustechAdManager(Context context) {
		mContext = context;
	}
	
	public void loadInterstitialAd (String ad_unit_id) {
		loadInterstitialAd(ad_unit_id, null);
	}
	
	public void loadInterstitialAd(String ad_unit_id, String[] testDeviceId) {
		// A new interstitial replaces the held one on every call, so an earlier ad that is still
		// loading can no longer be shown.
		mInterstitial = new InterstitialAd(mContext);
		mInterstitial.setAdUnitId(ad_unit_id);
		mInterstitial.setAdListener(new ArousAdListener(mInterstitial));
		
		AdRequest adRequest = createRequestBuilder(testDeviceId);
		mInterstitial.loadAd(adRequest);
	}
	
	public void loadBannerAdd(AdView adView) {
		loadBannerAdd(adView, null);
	}
	
	public void loadBannerAdd(AdView adView, String[] testDeviceId) {
		AdRequest adRequest = createRequestBuilder(testDeviceId);
		adView.setAdListener(new ArousAdListener(adView));
		adView.loadAd(adRequest);
	}
	
	/**
	 * A null array and an empty array both give a plain request with no test devices.
	 */
	private  AdRequest createRequestBuilder (String[] testDeviceId) {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		if (testDeviceId != null) {
			for(int i=0;i<testDeviceId.length;i++) {
				adRequestBuilder.addTestDevice(testDeviceId[i]);
			}
		}
		
		AdRequest adRequest = adRequestBuilder.build();
		return adRequest;
	}
	
	public void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitial != null) {
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
		}
	}
	
/**
 * Each constructor sets just one of the two fields, so onAdLoaded changes visibility only for
 * banner listeners.
 */
public class ArousAdListener extends AdListener {
		
		private InterstitialAd mInterstitial;
		private AdView mAdView;
		
		public ArousAdListener (AdView adView) {
			mAdView = adView;
		}
		public ArousAdListener (InterstitialAd interstitialAd) {
			mInterstitial = interstitialAd;
		}
		
		@Override
		public void onAdLoaded() {
			// Show the banner once an ad has loaded.
			if (mAdView != null) {
				mAdView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onAdOpened() {
		}
		@Override
		public void onAdClosed() {
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			switch(errorCode) {
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				break;
				default:
					break;
			}
		}
		@Override
		public void onAdLeftApplication() {
		}

	}



}
