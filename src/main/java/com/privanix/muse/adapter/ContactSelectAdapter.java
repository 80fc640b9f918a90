/*
 * Lists CallerModel contacts in a RecyclerView, each with a name, an identity icon chosen by row
 * position, and a photo or a default icon. Tapping a row sends that contact's id to the hosting
 * MyDeviceContactSelectActivity through ContactClickListener.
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
import com.privanix.muse.model.CallerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContactSelectAdapter extends RecyclerView.Adapter<ContactSelectAdapter.ContactViewHolder> {
    Context context;
    /**
     * Indexed by row position, so the list may hold at most three contacts; a fourth row would
     * throw ArrayIndexOutOfBoundsException in onBindViewHolder.
     */
    int[] iconResIds = new int[] {R.drawable.i, R.drawable.ii, R.drawable.iii};
    List<CallerModel> contacts;

    // Constructor
    public ContactSelectAdapter(Context context, List<CallerModel> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so any recycled holder can be reused for any
        // position.
        return 10;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        holder.nameView.setText(contacts.get(position).getName());
        // Row 0 gets icon i, row 1 gets ii and row 2 gets iii.
        holder.identityView.setImageDrawable(context.getResources().getDrawable(iconResIds[position]));
        if(contacts.get(position).getPhotoUri()!=null) {
            Log.d("CallerAdapter_", "URI Not Null: "+contacts.get(position).getPhotoUri());
            holder.avatarView.setImageURI(Uri.parse(contacts.get(position).getPhotoUri()));
        }else {
            Log.d("CallerAdapter_", "URI Null: "+contacts.get(position).getPhotoUri());
            // Setting the default icon also replaces a photo left in a recycled holder.
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select_contact));
        }
        // The listener keeps the position given at bind time.
        holder.itemView.setOnClickListener(new ContactClickListener(this, position));

    }
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_select_contact_my_device_layout, viewGroup, false);

        return new ContactViewHolder(itemView);
    }



    public class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView identityView;
        CircleImageView avatarView;

        public ContactViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.tv_item_select_contact_my_device_layout);
            identityView = (ImageView) v.findViewById(R.id.iv_item_select_contact_my_device_layout_identity);
            avatarView = (CircleImageView) v.findViewById(R.id.csv_item_select_contact_my_device_layout);
        }
    }
}
