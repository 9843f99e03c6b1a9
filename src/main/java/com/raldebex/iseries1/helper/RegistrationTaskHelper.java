/*
 * Builds a registration URL from the caller's name-value pairs, sends it on a background thread
 * and turns the JSON reply into a stored registration status. The AsyncTask steps run in order:
 * onPreExecute, doInBackground, then onPostExecute. doInBackground passes the body text, null or
 * the EXCEPTION marker through onPostExecute to mResponseRegister. The REGISTRATION_WITH
 * preference, read through PreferencesHelper, decides both whether a blocking progress dialog
 * appears and whether a success moves on to ImageTargets. Building the PreferencesHelper here also
 * resets the static settings and editor that its static methods share.
 */
package com.raldebex.iseries1.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.parse.ParseContent;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the registration request off the main thread. On success it records the status and, if
 * REGISTRATION_WITH is 1, opens ImageTargets.
 */
public class RegistrationTaskHelper extends AsyncTask<String, String, String> {

	private ProgressDialog mProgressDialog;
	private Context mContext;
	private Activity mActivity;
	/**
	 * doInBackground returns this in place of a body; it is not JSON, so mResponseRegister treats
	 * it as a failed registration.
	 */
	private final String EXCEPTION = "Registration Exception";
	private List<NameValuePair> param = new LinkedList<NameValuePair>();
	private ParseContent pContent;
	private PreferencesHelper pHelper;

	/**
	 * This form is needed when REGISTRATION_WITH is 1, since a success then starts ImageTargets
	 * from mActivity and finishes it.
	 */
	public RegistrationTaskHelper(Activity mActivity, Context context, List<NameValuePair> parameter) {
		this.mContext = context;
		this.param = parameter;
		this.pContent = new ParseContent(context);
		this.pHelper = new PreferencesHelper(context);
		this.mActivity = mActivity;
	}

	/**
	 * mActivity stays null here, so mResponseRegister shows no failure toast.
	 */
	public RegistrationTaskHelper(Context context, List<NameValuePair> parameter) {
		this.mContext = context;
		this.param = parameter;
		this.pContent = new ParseContent(context);
		this.pHelper = new PreferencesHelper(context);

	}

	@Override
	protected void onPreExecute() {
		// A missing key reads as 0, so the dialog appears only when REGISTRATION_WITH was stored
		// as exactly 1.
		if (pHelper.getInt(ResponseString.REGISTRATION_WITH, 0) == 1) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setTitle("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

	}

	@Override
	protected String doInBackground(String... urls) {
		String text = null;
		// The pairs travel form-encoded in the query string and the POST body stays empty; for
		// example the pair name=A B ends the URL with ?name=A+B.
		String registrationUri = mContext.getResources().getString(R.string.userRegistration) + "?";
		String paramString = URLEncodedUtils.format(param, "utf-8");
		registrationUri += paramString;
		System.out.println("Registration url is:- " + registrationUri);

		try {

			HttpParams httpParameters = new BasicHttpParams();
			// Both the connect wait and the read wait give up after 10000 ms, which is ten
			// seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(registrationUri);
			httpPost.setHeader("content-type", "text/xml;charset=utf-8");

			try {

				HttpResponse response = httpClient.execute(httpPost);

				String status = response.toString();
				Log.d("Http Response:", status);
				HttpEntity entity = response.getEntity();

				if (entity == null) {
					text = null;
				} else {
					text = EntityUtils.toString(entity);
				}

			} catch (ClientProtocolException e) {
				// Protocol and I/O failures fall through with text still null, so the parser
				// receives a null response.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("Registration ", "exception", e);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Registration ", "exception2", e);
				return EXCEPTION;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return EXCEPTION;
			} catch (Exception e2) {
			}

		}

		return text;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog exists only if onPreExecute created it, so the null check covers the
		// REGISTRATION_WITH 0 case.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		// to parse registration response
		mResponseRegister(result);

		super.onPostExecute(result);

	}

	private void mResponseRegister(String response) {
		boolean registered = false;
		try {

			System.out.println("Registration resonse is:- " + response);

			try {
				// A null response throws here and is absorbed by the outer catch.
				JSONObject jsonObj = new JSONObject(response.toString());
				JSONObject jsonObject = jsonObj.getJSONObject("response");

				int resultCode = jsonObject.getInt("result");
				// Both checks must pass: {"response":{"result":1,"message":"successfully"}}
				// counts, but result 1 with any other message text, compared case-sensitively,
				// does not.
				if ((resultCode == 1) && jsonObject.getString("message").equals("successfully")) {
					registered = true;
					// setInt commits synchronously, so the status is written before ImageTargets
					// is started.
					pHelper.setInt(ResponseString.REGISTRATION_STATUS, 1);
					if (pHelper.getInt(ResponseString.REGISTRATION_WITH, 0) == 1) {
						Intent intent = new Intent(mActivity, ImageTargets.class);
						mActivity.startActivity(intent);
						mActivity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
						mActivity.finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The form says when its request got no successful answer; the reader can send it again.
		if (!registered && mActivity != null) {
			Toast.makeText(mActivity, R.string.error_internet, Toast.LENGTH_LONG).show();
		}
	}

}
