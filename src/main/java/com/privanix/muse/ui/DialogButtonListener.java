/*
 * Handles the single button of AlertDialogHelper's dialog by branching on the owning activity's
 * local class name and the button label, then cancels the dialog.
 */
package com.privanix.muse.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.privanix.muse.CalibrationActivity;
import com.privanix.muse.UserProfileActivity;

class DialogButtonListener implements DialogInterface.OnClickListener {

    final AlertDialogHelper owner;
    final String label;

    DialogButtonListener(AlertDialogHelper owner, String btnLabel)
    {
        this.owner = owner;
        this.label = btnLabel;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK because
        // that context is not an activity.
        if(owner.activity.getLocalClassName().equals("MyDeviceAppNotificationActivity")) {
            Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.activity.getApplicationContext().startActivity(i);
        } else
        if(owner.activity.getLocalClassName().equals("CalibrationActivity")) {
            // Labels map to calls: "Try" sends the finish command, "Continue" the cancel command
            // and "Exit" restarts calibration; other labels do nothing.
            if(label.equals("Try")) {
                ((CalibrationActivity)owner.activity).sendFinishCommand();
            } else if(label.equals("Continue")) {
                ((CalibrationActivity)owner.activity).sendCancelCommand();
            } else if(label.equals("Exit")) {
                ((CalibrationActivity)owner.activity).restartCalibration();
            }
        }else if(owner.activity.getLocalClassName().equals("UserProfileActivity")) {
            if(label.equals("Goto Settings")) {
                ((UserProfileActivity) owner.activity).openBluetoothSettings();
            }
        }
        // Unmatched activities or labels still reach this line, so the dialog closes on every
        // click.
        dialog.cancel();
    }
}
