/*
 * Reacts to Bluetooth bond-state broadcasts for UserProfileActivity, reading and clearing its
 * pendingSync, reconnecting and removingDevice flags. A drop to no bond ends a pending sync as a
 * success or a reconnect as a failure. Reaching the bonded state while reconnecting cancels the
 * activity's timeout runnable and reports success. Each handled case hides the activity's progress
 * dialog and ends with one short toast; every other state returns with no output.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class BondStateReceiver extends BroadcastReceiver {
    final UserProfileActivity activity;

    BondStateReceiver(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A missing extra yields -1, which matches no case and falls to the default branch.
        final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
        final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
        String message;
        switch (bondState) {
            case BluetoothDevice.BOND_NONE:
                // pendingSync is tested first, so when both flags are set a BOND_NONE reports
                // success and leaves reconnecting true.
                if (activity.pendingSync) {
                    activity.removingDevice = false;
                    activity.pendingSync = false;
                    activity.progressDialog.hide();
                    message = "Completed Successfully";
                } else if (activity.reconnecting) {
                    activity.removingDevice = false;
                    activity.reconnecting = false;
                    activity.progressDialog.hide();
                    message = "Connection Failed";
                } else {
                    return;
                }
                break;
            case BluetoothDevice.BOND_BONDING:
                return;
            case BluetoothDevice.BOND_BONDED:
                if (activity.reconnecting) {
                    // Removing the pending timeout keeps it from running after the bond has
                    // already succeeded.
                    activity.handler.removeCallbacks(activity.timeoutRunnable);
                    activity.removingDevice = false;
                    activity.reconnecting = false;
                    activity.progressDialog.hide();
                    message = "Connected Successfully";
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
