/*
 * ListView adapter that shows entries from two parallel JSON arrays: items supplies each row's
 * icon details and names supplies its label. visiblePositions maps each shown row to an index in
 * both arrays. It starts as every index of names and is replaced by JsonStringFilter when a filter
 * runs. getView inflates or reuses a row, loads the icon with Glide from a URL built from the
 * item's fields, and sets the label.
 */
package com.privanix.muse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.privanix.muse.R;
import com.privanix.muse.UIComponent.DensityImageFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogSelectAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    private JsonStringFilter filter = new JsonStringFilter(this);
    JSONArray items;
    JSONArray names;
    /**
     * Maps each shown row to a source index. getCount returns its size, so the arrays are only
     * ever read through this list.
     */
    ArrayList<Integer> visiblePositions;
    public LogSelectAdapter(Activity a, JSONArray jArr,JSONArray names) {
        activity = a;
        items=jArr;
        this.names=names;
        visiblePositions= new ArrayList<Integer>();
        for(int i=0;i<names.length();i++)
        {
            visiblePositions.add(i);
        }
    }

    /**
     * Turns a position in the filtered list back into an index in items and names. For example,
     * with visiblePositions [2, 5], position 1 gives 5.
     */
    public int getSourceIndex(int visible_position) {
        return visiblePositions.get(visible_position);
    }
    @Override
    public int getCount() {
        return visiblePositions.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    private LogSelectViewHolder createHolder(View convertView) {
        LogSelectViewHolder holder = new LogSelectViewHolder();
        holder.icon=(ImageView)convertView.findViewById(R.id.iv_adapter_manual_log_select);
        holder.label=(TextView)convertView
                .findViewById(R.id.tv_adapter_log_select);
        return holder;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) activity.
                        getSystemService(Context.
                                LAYOUT_INFLATER_SERVICE);
        LogSelectViewHolder holder;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.adapter_manual_log_select, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (LogSelectViewHolder)convertView.getTag();
        }
        try {
            JSONObject  iconDetail = items.getJSONObject(visiblePositions.get(position));
            // Icon loading is skipped while the activity is finishing, but the label is still set.
            if (!activity.isFinishing()) {
                // The URL is cdn, then folder, then the density-specific drawable folder, then
                // filename, joined with no separators added here.
                com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .load(iconDetail.getString("cdn") + iconDetail.getString("folder") + new DensityImageFactory(activity).getDrawableFolder() + iconDetail.getString("filename"))
                    .into(new BitmapImageTarget(this, holder));
            }
            holder.label.setText(names.getString(visiblePositions.get(position)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
