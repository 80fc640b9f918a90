/*
 * Binds a list of WatchDevice entries into RecyclerView rows. Each row shows the device name and
 * address, a formatted sync time, and a settings button. Each bind reads the "devicePreferences"
 * shared preferences again. For the device whose address equals the stored "deviceAddress", the
 * stored "lastSyncStatus" is shown in place of the device's own sync time. The settings button
 * opens a DevicePopupClickListener built with the row's position. GattStateReceiver keeps the
 * watchConnected flag in step with GATT connect and disconnect broadcasts.
 */
package com.privanix.muse.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privanix.muse.R;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.WatchDevice;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>{

    Context context;
    List<WatchDevice> devices;
    boolean watchConnected = false;
    public DeviceListAdapter(Context context, List<WatchDevice> devices)
    {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        holder.watchName.setText(devices.get(position).getName()+" "+devices.get(position).getAddress());
        // Overwritten from preferences on every bind, so any value set by the receiver is replaced
        // with the stored one, which defaults to false.
        watchConnected = context.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("watchStateConnected", false);
        String address = context.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null);
        String syncTime;
        // A null stored address means no device is saved, so every row falls through to its own
        // sync time.
        if (address != null && address.equals(devices.get(position).getAddress())){
            // The device's own sync time is the default, so a saved device with no
            // "lastSyncStatus" key still shows a value.
            syncTime = context.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("lastSyncStatus", devices.get(position).getLastSyncTime());
        }else{
            syncTime = devices.get(position).getLastSyncTime();
        }

        // Reads a timestamp with a numeric zone offset and shows it as abbreviated month, day, and
        // 12-hour time with AM/PM.
        holder.syncStatus.setText(DateUtils.convertFormat(syncTime, "yyyy-MM-dd'T'HH:mm:ssZ",  "MMM - dd , hh:mm a"));
        // The position is captured at bind time, so the listener refers to the index this row had
        // when it was last bound.
        holder.settingsButton.setOnClickListener(new DevicePopupClickListener(this, holder, position));
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dvice_list_my_profile, parent, false);
        return new DeviceViewHolder(itemView);
    }

    /**
     * Looks up the three row views once per holder, so rebinding does not search the view tree
     * again.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder{
        TextView watchName, syncStatus;
        ImageView settingsButton;
        public DeviceViewHolder(View itemView)
        {
            super(itemView);
            watchName = itemView.findViewById(R.id.tv_item_card_list_my_profile_watch_name);
            syncStatus = itemView.findViewById(R.id.tv_item_card_list_my_profile_sync_status);
            settingsButton = itemView.findViewById(R.id.iv_item_card_list_my_profile_setting);
        }
    }
    private final BroadcastReceiver connectionReceiver = new GattStateReceiver(this);
}
