/*
 * Shows a list of CallLogEntry rows in a RecyclerView. Each row shows the entry's photo, the first
 * two letters of its name, or an add icon when the entry has no number. Each bind attaches two
 * listeners that call back into the hosting MyDeviceContactSelectActivity with the row's position.
 * Those listeners read this adapter's package-private context and list directly, so the context
 * passed in must be that activity or the cast in the listeners fails.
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

public class CallerAdapter extends RecyclerView.Adapter<CallerAdapter.CallerViewHolder> {
    /**
     * Must be a MyDeviceContactSelectActivity, because both click listeners cast it to that class.
     */
    Context context;
    /**
     * The click listeners index into this same list, using the position captured at bind time.
     */
    List<CallLogEntry> callers;

    // Constructor
    public CallerAdapter(Context context, List<CallLogEntry> callers) {
        this.context = context;
        this.callers = callers;
    }

    @Override
    public int getItemCount() {
        return callers.size();
    }
    @Override
    public void onBindViewHolder(CallerViewHolder holder, int position) {

        /*
          Binding data to the UI components.
          - Bind the caller's name and avatar image to the respective views.
          @param holder The ViewHolder containing the UI elements.
          @param position The position of the caller in the list.
         */


        Log.d("realm_op", "binding...");
        // Walks the whole list each time a single row binds, only to log every entry.
        for(CallLogEntry entry: callers){
            Log.d("realm_op", "CallerAdapter1.initDbList: "+" pos "+entry.getPosition()+" name "+entry.getName()+" number "+entry.getNumber()+" allNumbers "+entry.getAllNumbers()+" uri "+entry.getUri()+" rv "+entry.getRv()+" callerID "+entry.getCallerId());
        }

        // Holders are recycled, so all three visibilities are reset first. A row that last showed
        // initials would otherwise keep its avatar hidden.
        holder.avatarView.setVisibility(View.VISIBLE);
        holder.highlightView.setVisibility(View.GONE);
        holder.toggleView.setVisibility(View.VISIBLE);
        // The position is fixed into the listener here and is not re-read when the row is tapped.
        holder.toggleView.setOnClickListener(new CallerRowClickListener(this, position));
        String name = callers.get(position).getName();
        holder.nameView.setText(name);
        // Three cases: a photo URI shows the photo; no URI and no number shows the add icon with
        // the toggle hidden; no URI but a number shows initials.
        if(callers.get(position).getUri()!=null) {
          Log.d("realm_op", "URI Not Null: "+callers.get(position).getUri());
            holder.avatarView.setImageURI(Uri.parse(callers.get(position).getUri()));
        }else {
          Log.d("realm_op", "URI Null: "+callers.get(position).getUri());
            if(callers.get(position).getNumber()==null) {
                holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add_app));
                holder.toggleView.setVisibility(View.GONE);
            }else {
                // No photo: show the first letters of the name instead
                holder.avatarView.setVisibility(View.GONE);
                holder.highlightView.setVisibility(View.VISIBLE);
                // Names longer than two characters are cut to two, for example "Alice" becomes
                // "Al". Names of one or two characters are shown whole.
                holder.highlightView.setText(name.length()>2?name.substring(0,2):name);
                holder.toggleView.setVisibility(View.VISIBLE);
            }
        }
        // A tap anywhere on the row asks the activity to pick a contact for this position.
        holder.itemView.setOnClickListener(new CallerButtonClickListener(this, position));
    }

    @Override
    public CallerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent but not attached, so RecyclerView can attach it
        // itself and the parent's layout params still apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.caller_list, viewGroup, false);
        return new CallerViewHolder(itemView);
    }

    /**
     * Looks each of the row's four views up once per inflated row, so binds do not repeat
     * findViewById.
     */
    public class CallerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView highlightView;
        ImageView toggleView;

        public CallerViewHolder(View v) {
            super(v);
            avatarView = (CircleImageView) v.findViewById(R.id.iv_item_my_device_app_notification);
            nameView = (TextView) v.findViewById(R.id.tv_item_my_device_app_notification);
            highlightView = (TextView) v.findViewById(R.id.caller_text_highlight);
            toggleView = (ImageView) v.findViewById(R.id.tb_item_my_device_app_notification);
        }
    }
}
