/*
 * Shows the per-watch settings popup anchored on the watch's icon. Before the popup is shown, the
 * pair item's title is chosen from the stored device address and the service's isDisconnecting
 * flag. PairMenuItemClickListener, which gets this listener as its host, later reads that title
 * back to decide whether to connect or disconnect.
 */
package com.privanix.muse;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.privanix.muse.model.WatchDevice;

class DeviceMenuClickListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final ImageView imageView;
    final WatchDevice device;

    DeviceMenuClickListener(UserProfileActivity userProfileActivity, ImageView imageView, WatchDevice watchDevice) {
        this.activity = userProfileActivity;
        this.imageView = imageView;
        this.device = watchDevice;
    }

    @Override
    public void onClick(View view) {
        PopupMenu pm = new PopupMenu(this.activity, this.imageView);
        pm.getMenuInflater().inflate(R.menu.pop_menu_ble_settings, pm.getMenu());
        String address = this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null);
        boolean isDisconnecting = this.activity.bleService.isDisconnecting;
        Log.d("bonded_address", "Address: " + address + " DeviceModel Adress: " + this.device.getWatchUid() + " status " + isDisconnecting + " bond state " + this.activity.bleService.getBondState2(address));
        // The item reads Disconnect only when a stored address exists, matches this watch's UID
        // and isDisconnecting is true. For example, a stored address for a different watch always
        // yields Connect.
        if (address == null || !address.equals(this.device.getWatchUid()) || !isDisconnecting) {
            pm.getMenu().findItem(R.id.pairUnpir).setTitle("Connect");
        } else {
            pm.getMenu().findItem(R.id.pairUnpir).setTitle("Disconnect");
        }
        pm.setOnMenuItemClickListener(new PairMenuItemClickListener(this));
        pm.show();
    }
}
