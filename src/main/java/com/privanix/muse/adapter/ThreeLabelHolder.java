package com.privanix.muse.adapter;

import android.widget.TextView;

/**
 * Holds three label views for one row; it has no logic of its own.
 */
class ThreeLabelHolder {
    public TextView titleLabel;
    public TextView subtitleLabel;
    public TextView detailLabel;
}
