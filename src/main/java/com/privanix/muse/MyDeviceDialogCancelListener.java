/*
 * Dialog button handler that cancels its dialog and leaves the activity untouched.
 */
package com.privanix.muse;

import android.content.DialogInterface;

class MyDeviceDialogCancelListener implements DialogInterface.OnClickListener {
  final MyDeviceActivity activity;

  MyDeviceDialogCancelListener(MyDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
