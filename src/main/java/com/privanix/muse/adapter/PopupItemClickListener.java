/*
 * Acts on items chosen in a device row's settings popup, using the row adapter, index and saved
 * address held by its DevicePopupClickListener. The pair item either saves this device's URI and
 * broadcasts a connect request, or broadcasts an unpair request. The remove item broadcasts a
 * remove request only when the adapter reports a connected watch and the saved address is this
 * device; otherwise it shows a toast. Requests go out as broadcasts with action
 * "bleConnectionBroadcastReceiver" and a "bleStatusExtras" string.
 */
package com.privanix.muse.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.privanix.muse.R;

class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final DevicePopupClickListener owner;
    final String address;

    PopupItemClickListener(DevicePopupClickListener owner, String address) {
        this.owner = owner;
        this.address = address;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pairUnpir:
                // The title was set to exactly "Pair" or "Unpair" when the menu was built, so this
                // test picks the branch from the saved address at open time.
                if (item.getTitle().equals("Pair")) {
                    SharedPreferences deviceSharedPref = owner.owner.context.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = deviceSharedPref.edit();
                    // Saves the device URI before broadcasting, so a receiver reading
                    // "devicePreferences" finds the new address.
                    editor.putString("deviceAddress", owner.owner.devices.get(owner.position).getUri());
                    editor.apply();

                    Intent intent = new Intent();
                    intent.setAction("bleConnectionBroadcastReceiver");
                    intent.putExtra("bleStatusExtras", "bleConnect");
                    owner.owner.context.sendBroadcast(intent);

                    item.setTitle("UNPAIR");

                } else {

                    // This branch only broadcasts; it leaves the stored address in preferences as
                    // it is.
                    Intent intent = new Intent();
                    intent.setAction("bleConnectionBroadcastReceiver");
                    intent.putExtra("bleStatusExtras", "bleUnpair");
                    owner.owner.context.sendBroadcast(intent);

                    item.setTitle("PAIR");

                }
                break;

            case R.id.watchRemove:
                Log.d("DeviceAdapter", "onMenuItemClickRemove: start");
                // Remove needs three things: watchConnected on the adapter, a saved address, and
                // that address matching this row's URI; a missing address and a different address
                // give the same toast.
                if (owner.owner.watchConnected) {
                    Log.d("DeviceAdapter", "onMenuItemClickRemove: connect");
                    if (address != null)
                        if (address.equals(owner.owner.devices.get(owner.position).getUri())) {
                            Intent intent = new Intent();
                            intent.setAction("bleConnectionBroadcastReceiver");
                            intent.putExtra("bleStatusExtras", "bleRemove");
                            owner.owner.context.sendBroadcast(intent);
                            Log.d("DeviceAdapter", "onMenuItemClickRemove: if");
                        } else {
                            Toast.makeText(owner.owner.context, "Connect to Watch: disconnect", Toast.LENGTH_SHORT).show();
                            Log.d("DeviceAdapter", "onMenuItemClickRemove: else");
                        }
                    else {
                        Toast.makeText(owner.owner.context, "Connect to Watch: disconnect", Toast.LENGTH_SHORT).show();
                        Log.d("DeviceAdapter", "onMenuItemClickRemove: else");
                    }
                } else {
                    Log.d("DeviceAdapter", "onMenuItemClickRemove: disconnect");
                    Toast.makeText(owner.owner.context, "Connect to Watch", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returns true for every item id, including ones not listed, so the menu always treats the
        // press as handled.
        return true;
    }
}
