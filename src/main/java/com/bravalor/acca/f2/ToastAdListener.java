/*
 * The ad library calls these overrides as banner events happen, and each one passes a label to
 * toast(). Only onAdLoaded also changes the banner, making it visible. A banner whose loads all
 * fail keeps the visibility its layout gave it, which HomeTest checks as GONE.
 */
package com.bravalor.acca.f2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Banner listener: each ad event is told in a short toast, and the banner shows once an ad has
 * loaded.
 */
public class ToastAdListener extends AdListener {

	private Context mContext;
	private AdView mAdView;

	public ToastAdListener(Context context, AdView adView) {
		mContext = context;
		mAdView = adView;
	}

	@Override
	public void onAdLoaded() {
		mAdView.setVisibility(View.VISIBLE);
		toast("onAdLoaded()");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// A network failure gets a word and any other code is shown as a number, so code 3 reads
		// "onAdFailedToLoad(Error 3)".
		String errorReason = (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) ? "Network Error" : "Error " + errorCode;
		toast("onAdFailedToLoad(" + errorReason + ")");
	}

	@Override
	public void onAdOpened() {
		toast("onAdOpened()");
	}

	@Override
	public void onAdClosed() {
		toast("onAdClosed()");
	}

	@Override
	public void onAdLeftApplication() {
		toast("onAdLeftApplication()");
	}

	private void toast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
}
