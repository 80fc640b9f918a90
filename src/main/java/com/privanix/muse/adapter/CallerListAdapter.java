/*
 * Binds CallLogEntry objects to caller_list rows with the same three display cases as
 * CallerAdapterThree: image from a URI, an add icon, or two letters of the name. The select button
 * gets a CallerListRowClickListener and the whole row a CallerListButtonClickListener, each given
 * this adapter and the bound index. Those listeners reach the context and entries fields directly.
 */
package com.privanix.muse.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privanix.muse.R;
import com.privanix.muse.model.CallLogEntry;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CallerListAdapter extends RecyclerView.Adapter<CallerListAdapter.CallerViewHolderTwo> {

    Context context;
    List<CallLogEntry> entries;

    public CallerListAdapter(Context context, List<CallLogEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(CallerViewHolderTwo holder, final int position) {

        Log.d("realm_op","binding...");

        // Every entry is logged on each bind, so binding one row walks the whole list.
        for (CallLogEntry callLogEntry : entries) {
            Log.d("realm_op", "CallerAdapter2.initDbList: "
                    + " pos " + callLogEntry.getPosition()
                    + " name " + callLogEntry.getName()
                    + " number " + callLogEntry.getNumber()
                    + " allNumbers " + callLogEntry.getAllNumbers()
                    + " uri " + callLogEntry.getUri()
                    + " rv " + callLogEntry.getRv()
                    + " callerID " + callLogEntry.getCallerId());
        }

        // Resets the visibility that earlier binds of a recycled holder may have changed; the
        // branches below only hide views, so skipping this would leave rows blank.
        holder.avatar.setVisibility(View.VISIBLE);
        holder.selectButton.setVisibility(View.VISIBLE);
        holder.initials.setVisibility(View.GONE);

        // The index is fixed at bind time, so the list must not shrink or shift before a click
        // reads it.
        holder.selectButton.setOnClickListener(new CallerListRowClickListener(this, position));

        final String name = entries.get(position).getName();
        holder.nameText.setText(name);

        // With no URI, a null number selects the add-icon row with no select button; any other
        // number shows initials in place of the avatar.
        if (entries.get(position).getUri() != null) {
            Log.d("realm_op", "URI Not Null: " + entries.get(position).getUri());
            holder.avatar.setImageURI(Uri.parse(entries.get(position).getUri()));
        } else {
            Log.d("realm_op", "URI Null: " + entries.get(position).getUri());
            if (entries.get(position).getNumber() == null) {
                holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add_app));
                holder.selectButton.setVisibility(View.GONE);
            } else {
                holder.avatar.setVisibility(View.GONE);
                holder.initials.setVisibility(View.VISIBLE);
                // "Bob" becomes "Bo"; names of one or two characters are shown unchanged, and a
                // null name would throw here.
                String initialLetters = name.length() > 2 ? name.substring(0, 2) : name;
                holder.initials.setText(initialLetters);
                holder.selectButton.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new CallerListButtonClickListener(this, position));
    }

    @Override
    public CallerViewHolderTwo onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.caller_list, parent, false);
        return new CallerViewHolderTwo(view);
    }

    /**
     * Caches the row's four views so binding does no view lookups.
     */
    public class CallerViewHolderTwo extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView initials;
        ImageView selectButton;
        TextView nameText;

        public CallerViewHolderTwo(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.iv_item_my_device_app_notification);
            initials = itemView.findViewById(R.id.caller_text_highlight);
            nameText = itemView.findViewById(R.id.tv_item_my_device_app_notification);
            selectButton = itemView.findViewById(R.id.tb_item_my_device_app_notification);
        }
    }
}
