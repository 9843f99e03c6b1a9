/*
 * Collects a registration form of name, school, state, city and optional email, checks it field by
 * field, and saves it through PreferencesHelper along with the Android id and device name.
 * Checking stops at the first failing field, which gets an error on its TextInputLayout and takes
 * focus. Once the data is saved, the network state picks the route. Offline, it sets
 * REGISTRATION_WITH to 0 and opens ImageTargets. Online, it sets it to 1 and passes the request
 * parameters to RegistrationTaskHelper. init must run after setContentView, since it looks up
 * every view in the register layout.
 */
package com.raldebex.iseries1.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.helper.RegistrationTaskHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.receiver.NetworkStateReceiver;
import com.raldebex.iseries1.util.Util;

import java.util.List;

import org.apache.http.NameValuePair;

public class RegistrationActivity extends BaseActivity {
	private EditText etName, etEmail, etSchool, etState, etCity;
	private Button btnRegister;
	private TextView textHeader;
	private TextInputLayout NameWrapper, SchoolWrapper, StateWrapper, CityWrapper,
			EmailWrapper;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back calls mExit and the event is then still passed to the superclass, so both run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mExit();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		init();
	}

	private void init() {
		// One font loaded from assets is applied to both the header and the register button.
		Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
		textHeader = (TextView) findViewById(R.id.textHeader);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		textHeader.setTypeface(custom_font);
		btnRegister.setTypeface(custom_font);
		NameWrapper = (TextInputLayout) findViewById(R.id.NameWrapper);
		SchoolWrapper = (TextInputLayout) findViewById(R.id.SchoolWrapper);
		StateWrapper = (TextInputLayout) findViewById(R.id.StateWrapper);
		CityWrapper = (TextInputLayout) findViewById(R.id.CityWrapper);
		EmailWrapper = (TextInputLayout) findViewById(R.id.EmailWrapper);
		etName = (EditText) findViewById(R.id.etName);
		etSchool = (EditText) findViewById(R.id.etSchool);
		etCity = (EditText) findViewById(R.id.etCity);
		etState = (EditText) findViewById(R.id.etState);
		etEmail = (EditText) findViewById(R.id.etEmail);
		// Each field is paired with its own wrapper and the same light and dark colors.
		OnTextChange(etName, NameWrapper, ResponseString.APP_LIGHT_COLOR, ResponseString.APP_DARK_COLOR);
		OnTextChange(etSchool, SchoolWrapper, ResponseString.APP_LIGHT_COLOR, ResponseString.APP_DARK_COLOR);
		OnTextChange(etState, StateWrapper, ResponseString.APP_LIGHT_COLOR, ResponseString.APP_DARK_COLOR);
		OnTextChange(etCity, CityWrapper, ResponseString.APP_LIGHT_COLOR, ResponseString.APP_DARK_COLOR);
		OnTextChange(etEmail, EmailWrapper, ResponseString.APP_LIGHT_COLOR, ResponseString.APP_DARK_COLOR);

	}

	public void registerOnClick(View v) {
		// Fields are checked in the order name, school, state, city, email. An error on an earlier
		// field hides any on later fields until it is filled.
		if (etName.getText().toString().trim().isEmpty()) {
			NameWrapper.setError(getString(R.string.name_alert));
			requestFocus(etName);
		} else if (etSchool.getText().toString().trim().isEmpty()) {
			SchoolWrapper.setError(getString(R.string.school_alert));
			requestFocus(etSchool);
		} else if (etState.getText().toString().trim().isEmpty()) {
			StateWrapper.setError(getString(R.string.state_alert));
			requestFocus(etState);
		} else if (etCity.getText().toString().trim().isEmpty()) {
			CityWrapper.setError(getString(R.string.city_alert));
			requestFocus(etCity);
		} else if (!etEmail.getText().toString().trim().isEmpty() && !Util.emailValidator(etEmail.getText().toString())) {
			EmailWrapper.setError(getString(R.string.email_alert));
			requestFocus(etEmail);
		} else {
			try{
				// The arguments go in the order name, school, city, state, email, so city comes
				// before state here, unlike the checks above.
				PreferencesHelper.setUserRegistrationData(etName.getText().toString().trim(), etSchool.getText().toString()
						.trim(), etCity.getText().toString().trim(), etState.getText()
						.toString().trim(), etEmail.getText().toString()
						.trim(),Util.getAndroidId(getApplicationContext()),Util.getDeviceName());
				// REGISTRATION_WITH records the route taken: 0 when offline, 1 when a registration
				// request is started.
				if (!NetworkStateReceiver.isOnline(getApplicationContext())) {
					pHelper.setInt(ResponseString.REGISTRATION_WITH, 0);
					Intent intent = new Intent(this, ImageTargets.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
					finish();
					
				} else {
					pHelper.setInt(ResponseString.REGISTRATION_WITH, 1);
					// Request parameters come from pContent.Registration(), which is called only
					// after the data above has been saved.
					List<NameValuePair> param = pContent.Registration();
					RegistrationTaskHelper mRegistrationTaskHelper = new RegistrationTaskHelper(this, mContext, param);
					mRegistrationTaskHelper.execute();
					
				}
			}catch(Exception e){
				// Any exception while saving or starting the next step is only printed, and the
				// form stays on screen with no message.
				e.printStackTrace();
			}
			
		}
	}

}
