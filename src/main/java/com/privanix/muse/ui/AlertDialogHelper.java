/*
 * Shows a non-cancelable alert with one button through a single reused AlertDialog.Builder; each
 * showDialog call overwrites title, message and button, and DialogButtonListener gets the label to
 * choose the click's effect.
 */
package com.privanix.muse.ui;

import android.app.Activity;
import android.app.AlertDialog;

public class AlertDialogHelper {

    Activity activity;
    AlertDialog.Builder builder;

    public AlertDialogHelper(Activity activity)
    {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity);
    }

    public void showDialog(String title, String message, String btnLabel) {
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnLabel, new DialogButtonListener(this, btnLabel));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
