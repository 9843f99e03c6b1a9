/*
 * Shows the splash layout for two seconds, then opens BookCoverPageActivity and finishes itself. A
 * Handler holds the delayed step, and onDestroy clears it.
 */
package com.raldebex.iseries1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;

public class SplashScreen extends BaseActivity {
	private static long SPLASH_MILLIS = 2000;
	FirebaseAnalytics mFirebaseAnalytics;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FirebaseAnalytics.getInstance(this);
		
		// checkStorageForVideos runs before the layout is set and before the delay starts.
		checkStorageForVideos();
		setContentView(R.layout.activity_splash_screen);
		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A failure while starting the next screen is only printed, which leaves the
				// splash open.
				try{
				
				Intent intent = new Intent(SplashScreen.this, BookCoverPageActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
				finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, SPLASH_MILLIS);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the wait opens no cover page.
		handler.removeCallbacksAndMessages(null);
	}

}
