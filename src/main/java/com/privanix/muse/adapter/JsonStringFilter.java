/*
 * Case-insensitive substring filter over the names array of LogSelectAdapter. performFiltering
 * collects the indices of matching names, and publishResults installs that list as the adapter's
 * visiblePositions and refreshes the list.
 */
package com.privanix.muse.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import org.json.JSONException;

class JsonStringFilter extends Filter {
    final LogSelectAdapter adapter;
    JsonStringFilter(LogSelectAdapter adapter) {
        super();
        this.adapter=adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String filterString = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();
        ArrayList<Integer> ii = new ArrayList<Integer>();
        String itemToSearch = null;
        // The collected indices point into names, and LogSelectAdapter also uses them to index
        // items, so the two arrays must line up entry for entry.
        for(int i=0;i<adapter. names.length();i++)

        {
            try {
                itemToSearch = adapter. names.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (itemToSearch.toLowerCase().contains(filterString))
                ii.add(i);
        }
        results.values = ii;
        results.count = ii.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replacing the whole list changes getCount and every row's source index in a single step
        // before the redraw.
        adapter.visiblePositions = (ArrayList<Integer>) results.values;
        adapter.notifyDataSetChanged();
    }
}
