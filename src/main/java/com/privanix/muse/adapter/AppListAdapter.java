/*
 * RecyclerView adapter that shows AppItem rows, each with an icon, a name and a toggle image, and
 * loads icons through Glide. It hands each row's taps to AppItemClickListener and
 * AppRowActionListener. Both listeners read apps, context and mode straight from the adapter, so
 * the list given here is the one they index by position.
 */
package com.privanix.muse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privanix.muse.R;
import com.privanix.muse.model.AppItem;

import java.util.List;

    public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

        List<AppItem> apps;
        Context context;
        /**
         * mode picks the tap behaviour in AppItemClickListener and decides whether the toggle is
         * shown here: 0 goes with MyDeviceAppNotificationActivity and 1 with
         * InstalledAppsActivity.
         */
        int mode = 0;

        /**
         * The list is stored as given, and getItemCount and both listeners index into that same
         * list.
         */
        public AppListAdapter(Context ct, List<AppItem> apps, int mode) {
            context = ct;
            this.apps = apps;
            this.mode=mode;
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder;
            // A row without an icon gets the ic_add_app drawable. If context is null, nothing is
            // loaded, so a recycled view keeps the image it last showed.
            if (apps.get(position).getIcon() == null) {
                if (context != null) {
                    requestBuilder = com.bumptech.glide.Glide.with(context).load(R.drawable.ic_add_app);
                    requestBuilder.into(holder.iconView);
                }
            } else {
                if (context != null) {
                    requestBuilder = com.bumptech.glide.Glide.with(context).load(apps.get(position).getIcon());
                    requestBuilder.into(holder.iconView);
                }
            }
            // Both listeners capture position at bind time, so they act on the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(new AppItemClickListener(this, position));
            if (apps.get(position).getName() != null) {
                holder.titleView.setText(apps.get(position).getName());
                // The toggle is made visible only in mode 0. In other modes a named row keeps
                // whatever visibility the layout or an earlier bind of the recycled view left,
                // while a row with no name always hides it.
                if(mode==0) {
                    holder.toggleView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.toggleView.setVisibility(View.GONE);
            }
            // The toggle's listener is attached in every mode, even when the toggle is hidden.
            holder.toggleView.setOnClickListener(new AppRowActionListener(this, position));
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list, parent, false);
            AppViewHolder avh = new AppViewHolder(v);
            return avh;
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            ImageView toggleView;

            public AppViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_item_my_device_app_notification);
                titleView = (TextView) itemView.findViewById(R.id.tv_item_my_device_app_notification);
                toggleView = (ImageView) itemView.findViewById(R.id.tb_item_my_device_app_notification);
            }
        }
    }
