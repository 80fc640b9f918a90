/*
 * Binds a list of CallLogEntry objects to caller_list rows, each showing a name plus a picture,
 * two letters of the name, or an add icon. The click listeners read the context and entries fields
 * directly, so those fields are shared state. Each row's select button gets a
 * CallerAddClickListener and the whole row gets a CallerSelectClickListener, both holding the
 * bound index. Both listeners cast the context to MyDeviceContactSelectActivity, so the adapter
 * must be built with that activity.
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

public class CallerAdapterThree extends RecyclerView.Adapter<CallerAdapterThree.CallerViewHolderThree> {

    Context context;
    List<CallLogEntry> entries;

    public CallerAdapterThree(Context context, List<CallLogEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(CallerViewHolderThree holder, final int position) {

        Log.d("realm_op","binding...");

        // Logs every entry in the list on each bind, not only the one being bound, so one bind
        // costs time in proportion to the list size.
        for (CallLogEntry callLogEntry : entries) {
            Log.d("realm_op", "CallerAdapter3.initDbList: "
                    + " pos " + callLogEntry.getPosition()
                    + " name " + callLogEntry.getName()
                    + " number " + callLogEntry.getNumber()
                    + " allNumbers " + callLogEntry.getAllNumbers()
                    + " uri " + callLogEntry.getUri()
                    + " rv " + callLogEntry.getRv()
                    + " callerID " + callLogEntry.getCallerId());
        }

        // Holders are recycled, so these lines restore the defaults that the no-URI branches below
        // change; without them a row could keep a hidden avatar or button left by an earlier
        // entry.
        holder.selectButton.setVisibility(View.VISIBLE);
        holder.avatar.setVisibility(View.VISIBLE);
        holder.initials.setVisibility(View.GONE);

        // The listener keeps the index as bound and reads entries only at click time, so the list
        // must still hold that index when the button is pressed.
        holder.selectButton.setOnClickListener(new CallerAddClickListener(this, position));

        final String name = entries.get(position).getName();
        holder.nameText.setText(name);

        // A URI shows that image; no URI and no number shows the add icon with the select button
        // hidden; no URI but a number hides the avatar and shows letters from the name.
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
                // For example "Alice" gives "Al", while "Jo" or "A" is shown whole; the name must
                // not be null here because length() is called on it.
                String initialLetters = name.length() > 2 ? name.substring(0, 2) : name;
                holder.initials.setText(initialLetters);
                holder.selectButton.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new CallerSelectClickListener(this, position));
    }

    @Override
    public CallerViewHolderThree onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.caller_list, parent, false);
        return new CallerViewHolderThree(view);
    }

    /**
     * Finds the four row views once per holder, so each bind only sets their content and
     * visibility.
     */
    public class CallerViewHolderThree extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView initials;
        ImageView selectButton;
        TextView nameText;

        public CallerViewHolderThree(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.iv_item_my_device_app_notification);
            initials = itemView.findViewById(R.id.caller_text_highlight);
            nameText = itemView.findViewById(R.id.tv_item_my_device_app_notification);
            selectButton = itemView.findViewById(R.id.tb_item_my_device_app_notification);
        }
    }
}
