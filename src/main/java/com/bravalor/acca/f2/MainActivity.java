/*
 * Home screen that sends each button press to its own onClick and loads a banner ad when created.
 * The ad request carries ad network extras and marks the emulator and one device id, read from
 * string resources, as test devices. The listener is attached to the banner before the request is
 * loaded.
 */
package com.bravalor.acca.f2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobfox.adapter.MobFoxExtras;

/**
 * Home screen. All four buttons share the single onClick below, which picks the target screen by
 * view id. Update has no screen yet and falls to default.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	Button btnChapters, btnMockup,btnHistory, btnUpdate;
	
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		btnChapters = (Button) findViewById(R.id.btnChapters);
		btnMockup = (Button) findViewById(R.id.btnMockup);
		btnHistory = (Button) findViewById(R.id.btnHistory);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		
		btnChapters.setOnClickListener(this);
		btnMockup.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		btnUpdate.setOnClickListener(this);
		// The banner comes from the layout; the test device id at R.string.testdevice keeps this
		// device's ads marked as test ads.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest;
		MobFoxExtras mobFox = new MobFoxExtras();
		adRequest = new AdRequest.Builder().addNetworkExtras(mobFox)
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getString(R.string.testdevice))
				.build();
		// Set before loadAd so the listener is already in place when this request's load callbacks
		// arrive.
		mAdView.setAdListener(new ToastAdListener(this, mAdView));
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnChapters:
			startActivity(new Intent(MainActivity.this,ChapterActivity.class));
			break;

		case R.id.btnMockup:
			startActivity(new Intent(MainActivity.this,MockStartActivity.class));
			break;
		case R.id.btnHistory:
			startActivity(new Intent(MainActivity.this,HistoryActivity.class));
			break;	
		default:
			break;
		}
	}

}
