/*
 * Builds a NotificationBean from the broadcast's "message" extra with the current time and adds it
 * through a new MySQLiteHelper.
 */
package com.raldebex.iseries1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldebex.iseries1.bean.NotificationBean;
import com.raldebex.iseries1.helper.MySQLiteHelper;
import com.raldebex.iseries1.model.ResponseString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores a push message with the date it came, in the table its "type" code names: motivational
 * pro, english pro, or the general notifications.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        // A broadcast without a message stores nothing.
        if (message == null) {
            return;
        }
        NotificationBean notification = new NotificationBean();
        // Stamps the day, short English month, year and 24-hour time; Locale.US keeps the month
        // name the same in every device language.
        notification.setDate(new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(new Date()));
        notification.setMessage(message);
        MySQLiteHelper db = new MySQLiteHelper(context);
        // A missing or unknown type, null included, goes to the general table, because equals is
        // called on the constant.
        String type = intent.getStringExtra("type");
        if (ResponseString.MOTIVATIONAL_PRO_NOTIFICATION.equals(type)) {
            db.addMotivationalProNotification(notification);
        } else if (ResponseString.ENGLISH_PRO_NOTIFICATION.equals(type)) {
            db.addEnglishProNotification(notification);
        } else {
            db.addNotification(notification);
        }
    }
}
