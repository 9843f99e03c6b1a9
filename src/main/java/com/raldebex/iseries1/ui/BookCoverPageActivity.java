/*
 * Splash screen that waits SPLASH_MILLIS and then routes. A stored user name leads to
 * ImageTargets; otherwise it goes to RegistrationActivity, which on Android M and later happens
 * only once checkRequestPermissions passes. Each route plays the push-up transition and finishes
 * this screen.
 */
package com.raldebex.iseries1.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.model.ResponseString;

public class BookCoverPageActivity extends BaseActivity {

	/**
	 * Delay in milliseconds: 5000 ms, so the routing runs five seconds after onCreate.
	 */
	private static long SPLASH_MILLIS = 5000;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_cover_page);

		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!mUserExist()) {
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (checkRequestPermissions()) { // permission allowed
								Intent intent = new Intent(BookCoverPageActivity.this, RegistrationActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.push_up_in,
										R.anim.push_up_out);
								finish();
							} else { // permission deny
								// When the check fails, no screen is started and this one is not
								// finished.
								checkPermissionBuild();
							}
						} else {
							Intent intent = new Intent(BookCoverPageActivity.this, RegistrationActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.push_up_in,
									R.anim.push_up_out);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Intent intent = new Intent(BookCoverPageActivity.this, ImageTargets.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
					finish();
				}
			}
		}, SPLASH_MILLIS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the wait cancels the routing.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * A user exists when the stored user name is non-empty; the empty-string default covers the
	 * unset case.
	 */
	public boolean mUserExist() {
		return !pHelper.getString(ResponseString.PH_USER_NAME, "").isEmpty();
	}
}
