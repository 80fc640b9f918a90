/*
 * Holds a log-select row's icon and label, cached in the row's tag.
 */
package com.privanix.muse.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LogSelectViewHolder {
    public ImageView icon;
    public TextView  label;
}
