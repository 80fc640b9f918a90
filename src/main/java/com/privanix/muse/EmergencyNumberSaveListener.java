/*
 * Dialog button handler that saves the emergency number typed into the given EditText.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

class EmergencyNumberSaveListener implements DialogInterface.OnClickListener {
  final EditText numberInput;

  final MyDeviceActivity activity;

  EmergencyNumberSaveListener(MyDeviceActivity activity, EditText numberInput) {
    this.activity = activity;
    this.numberInput = numberInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Shown on screen at once and stored under emergencyNumber in the private numberPreferences
    // file.
    this.activity.tvEmergencyNumber.setText(this.numberInput.getText());
    SharedPreferences.Editor editor = this.activity.getSharedPreferences("numberPreferences", Context.MODE_PRIVATE).edit();
    editor.putString("emergencyNumber", this.numberInput.getText().toString());
    // apply writes in the background, so the click returns without waiting for disk.
    editor.apply();
  }
}
