/*
 * On each broadcast it receives, checks connectivity. When the device is online and the stored
 * registration status is still 0, it resets the registration-with preference to 0 and runs a
 * RegistrationTaskHelper with the parameters ParseContent builds.
 */
package com.raldebex.iseries1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.helper.RegistrationTaskHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.parse.ParseContent;

import java.util.List;

import org.apache.http.NameValuePair;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private ParseContent pContent;
    private PreferencesHelper pHelper;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        pContent = new ParseContent(context);
        pHelper = new PreferencesHelper(context);
        if (NetworkStateReceiver.isOnline(context)) {
            // Because the default is 0, a missing status value also triggers registration, on
            // every online broadcast until the status changes.
            if (pHelper.getInt(ResponseString.REGISTRATION_STATUS, 0) == 0) {
                pHelper.setInt(ResponseString.REGISTRATION_WITH, 0);
                List<NameValuePair> param = pContent.Registration();
                RegistrationTaskHelper mRegistrationTaskHelper = new RegistrationTaskHelper(context, param);
                mRegistrationTaskHelper.execute();
            }
        }
    }
}
