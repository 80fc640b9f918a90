package com.privanix.muse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privanix.muse.R;
import com.privanix.muse.model.AppItem;

import java.util.List;

/**
 * RecyclerView adapter over AppItem rows. With mode 0 the toggle is made visible for every row
 * that has a name, and a row without one hides it; other modes leave a named row's toggle as the
 * layout sets it.
 */
public class DeviceAppAdapter extends RecyclerView.Adapter<DeviceAppAdapter.DeviceAppViewHolder> {

    Context context;
    List<AppItem> items;
    int mode =0;


    public DeviceAppAdapter(Context ctx, List<AppItem> it , int mod){
        this.context = ctx;
        this.items = it;
        this.mode = mod;
    }

    @Override
    public DeviceAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.app_list,parent,false);
        return new DeviceAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeviceAppViewHolder holder, final int position) {
        // A null icon falls back to R.drawable.ic_add_app. Both branches skip the call when
        // context is null.
        if(items.get(position).getIcon()==null) {
            if (context != null) {
                com.bumptech.glide.Glide.with(context).load(R.drawable.ic_add_app).into(holder.icon);
            }
        }
        else{
            if (context != null) {
                com.bumptech.glide.Glide.with(context).load(items.get(position).getIcon()).into(holder.icon);
            }
        }
        // The listeners keep the position from bind time, so they must be rebound whenever the
        // list changes.
        holder.itemView.setOnClickListener(new AppItemClickListener2(this,position));
        if(items.get(position).getName()!=null) {
            holder.label.setText(items.get(position).getName());
            // The toggle is set to VISIBLE here in mode 0 and hidden for a row without a name.
            if(mode ==0)
                holder.toggle.setVisibility(View.VISIBLE);
        } else {
            holder.toggle.setVisibility(View.GONE);
        }
        holder.toggle.setOnClickListener(new DeviceAppClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DeviceAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        ImageView toggle;

        public DeviceAppViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_item_my_device_app_notification);
            label=(TextView)itemView.findViewById(R.id.tv_item_my_device_app_notification);
            toggle=(ImageView)itemView.findViewById(R.id.tb_item_my_device_app_notification);
        }
    }
}
