/*
 * Opens the settings popup for one device row and titles its pair item from saved preferences. The
 * item is titled "Unpair" only when the saved "deviceAddress" matches this row's device URI; it is
 * titled "Pair" otherwise, including when no address is saved. Item presses go to a
 * PopupItemClickListener.
 */
package com.privanix.muse.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupMenu;

import com.privanix.muse.R;

class DevicePopupClickListener implements View.OnClickListener {
    final DeviceListAdapter owner;
    final DeviceListAdapter.DeviceViewHolder holder;
    final int position;

    DevicePopupClickListener(DeviceListAdapter owner, DeviceListAdapter.DeviceViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(owner.context, holder.settingsButton);
        popupMenu.getMenuInflater().inflate(R.menu.pop_menu_ble_settings, popupMenu.getMenu());

        // Read on every click, so the title reflects whatever address is saved at the moment the
        // menu opens.
        SharedPreferences deviceSharedPref = owner.context.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        String address = deviceSharedPref.getString("deviceAddress", null);
        if (address != null) {
            if (address.equals(owner.devices.get(position).getUri())) {
                popupMenu.getMenu().findItem(R.id.pairUnpir).setTitle("Unpair");
            } else {
                popupMenu.getMenu().findItem(R.id.pairUnpir).setTitle("Pair");
            }
        } else {
            popupMenu.getMenu().findItem(R.id.pairUnpir).setTitle("Pair");
        }

        // The saved address is passed as read here; the item listener compares against this value,
        // not a fresh read.
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, address));
        popupMenu.show();
    }
}
