/*
 * Lists TimeZoneItem entries in a ListView, showing only the indices held in
 * all_filtered_positions. The constructor fills that list with every index, and the TextListFilter
 * given this adapter can replace it. getView maps each visible position through that list into
 * all_dates. getItem returns null and getItemId returns 0, so callers get the underlying entry
 * through getOriginalPosition.
 */
package com.privanix.muse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;

import com.privanix.muse.R;
import com.privanix.muse.model.TimeZoneItem;

import java.util.ArrayList;

public class TimeZoneAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<TimeZoneItem> all_dates;
    /**
     * Indices into all_dates in display order. For example, after a filter leaves [3, 7], row 1
     * shows all_dates[7].
     */
    ArrayList<Integer> all_filtered_positions;
    /**
     * getFilter returns this one instance each time, created together with the adapter.
     */
    private TextListFilter mFilter = new TextListFilter(this);

    public TimeZoneAdapter(Activity context, ArrayList<TimeZoneItem> all_dates) {
        this.context = context;
        this.all_dates = all_dates;
        all_filtered_positions = new ArrayList<Integer>();
        // Starts unfiltered, with 0 to size-1 in order. An empty all_dates gives a count of 0.
        for (int x = 0; x < all_dates.size(); x++) {
            all_filtered_positions.add(x);
        }
    }

    private ThreeLabelHolder createViewHolder(View row) {
        ThreeLabelHolder holder = new ThreeLabelHolder();
        holder.x_label_1 = row.findViewById(R.id.tv_item_time_zone_layout_title);
        holder.x_label_2 = row.findViewById(R.id.tv_item_time_zone_layout_subtitle);
        holder.x_label_3 = row.findViewById(R.id.tv_item_time_zone_layout_utc);
        return holder;
    }

    @Override
    public int getCount() {
        return all_filtered_positions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreeLabelHolder holderItem;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_time_zome_layout, null);
            holderItem = createViewHolder(convertView);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ThreeLabelHolder) convertView.getTag();
        }
        // The visible position is mapped to the stored index before the lookup.
        TimeZoneItem item = all_dates.get(all_filtered_positions.get(position));
        // The view with the title id shows getSubtitle(), the utc view shows getTitle(), and the
        // subtitle view shows getDetail().
        holderItem.x_label_1.setText(item.getSubtitle());
        holderItem.x_label_2.setText(item.getDetail());
        holderItem.x_label_3.setText(item.getTitle());
        return convertView;
    }

    /**
     * Maps a visible row back to its index in all_dates. With filtered positions [3, 7], position
     * 1 returns 7.
     */
    public int getOriginalPosition(int position) {
        return all_filtered_positions.get(position);
    }

    public Filter getFilter() {
        return mFilter;
    }

}
