/*
 * Plain holder of three TextView references with no behavior of its own.
 */
package com.privanix.muse.adapter;

import android.widget.TextView;

class ThreeLabelHolder {
    public TextView x_label_1;
    public TextView x_label_2;
    public TextView x_label_3;
}
