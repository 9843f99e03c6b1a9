package com.raldebex.iseries1.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.helper.DialogTaskHelper;

/**
 * The app's dialogs; their answers run through DialogTaskHelper.
 */
public class MyDialog {

    /**
     * Asks whether to leave while videos download; yes cancels the downloads and leaves.
     */
    public static void showEndDialog(final Activity activity, String message) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton(R.string.no, null).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                new DialogTaskHelper(activity, "", dialog).execute();
            }
        });
        dialog.show();
    }

    /**
     * Shows text with an OK button; OK hands isFinish and via on to DialogTaskHelper.
     */
    public static void showDialogFinishExercise(final Activity activity, String text, final boolean isFinish, final String via) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                new DialogTaskHelper(activity, "", isFinish, via, dialog).execute();
            }
        });
        dialog.show();
    }
}
