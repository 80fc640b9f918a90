package com.privanix.muse.adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Case-insensitive substring filter on item names. It returns the indices of matches within
 * adapter.items.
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
        for(int i=0;i<adapter.items.size();i++) {
            // getName must not be null for any item, or filtering throws.
            if (adapter.items.get(i).getName().toLowerCase().contains(filterString))
                ii.add(i);
        }
        results.values = ii;
        results.count = ii.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The list of indices replaces adapter.filteredPositions and the view is refreshed.
        adapter.filteredPositions = (ArrayList<Integer>) results.values;
        adapter.notifyDataSetChanged();
    }
}
