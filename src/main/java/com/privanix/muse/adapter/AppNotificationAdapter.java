/*
 * Binds AppItem rows into RecyclerView rows built from the app_list layout, loads each icon with
 * Glide and attaches two listeners per row. A row click goes to AppItemClickListener3 and a toggle
 * click goes to RemoveClickListener. Both listeners read context, items and mode directly from
 * this adapter, so these fields stay package-visible, and the context must be the activity type
 * that the mode casts to.
 */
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

public class AppNotificationAdapter extends RecyclerView.Adapter<AppNotificationAdapter.AppNotificationViewHolder> {

    Context context;
    List<AppItem> items;
    /**
     * In mode 0, named rows show the remove toggle and a row click opens the app picker; in mode
     * 1, a row click returns the row's package name.
     */
    int mode =0;


    public AppNotificationAdapter(Context ctx, List<AppItem> it , int mod){
        this.context = ctx;
        this.items = it;
        this.mode = mod;
    }

    @Override
    public AppNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.app_list,parent,false);
        return new AppNotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppNotificationViewHolder holder, final int position) {
        // An item with no icon gets the ic_add_app placeholder. A null context skips icon loading
        // but still binds the label and listeners.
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
        // The listener keeps the position from bind time, so a click acts on the item index the
        // row had when it was last bound.
        holder.itemView.setOnClickListener(new AppItemClickListener3(this,position));
        if(items.get(position).getName()!=null) {
            holder.label.setText(items.get(position).getName());
            if(mode ==0)
                holder.toggle.setVisibility(View.VISIBLE);
        }
        holder.toggle.setOnClickListener(new RemoveClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppNotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        ImageView toggle;

        public AppNotificationViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_item_my_device_app_notification);
            label=(TextView)itemView.findViewById(R.id.tv_item_my_device_app_notification);
            toggle=(ImageView)itemView.findViewById(R.id.tb_item_my_device_app_notification);
        }
    }
}
