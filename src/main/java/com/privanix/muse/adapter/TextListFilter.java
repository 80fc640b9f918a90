package com.privanix.muse.adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Case-insensitive substring filter on item names. It returns the indices of matches within
 * adapter.all_dates.
 */
class TextListFilter extends Filter {
    final TimeZoneAdapter adapter;
    TextListFilter(TimeZoneAdapter adapter) {
        super();
        this.adapter=adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String filterString = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();
        ArrayList<Integer> ii = new ArrayList<Integer>();
        for(int i=0;i<adapter.all_dates.size();i++) {
            // getName must not be null for any item, or filtering throws.
            if (adapter.all_dates.get(i).getName().toLowerCase().contains(filterString))
                ii.add(i);
        }
        results.values = ii;
        results.count = ii.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The list of indices replaces adapter.all_filtered_positions and the view is refreshed.
        adapter.all_filtered_positions = (ArrayList<Integer>) results.values;
        adapter.notifyDataSetChanged();
    }
}
