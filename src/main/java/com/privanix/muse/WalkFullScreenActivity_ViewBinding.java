/*
 * Binds WalkFullScreenActivity's views: the constructor finds the root layout and chart by id,
 * stores them in the activity's fields, and attaches a click listener to the close icon. unbind
 * clears all of this once; a second call throws.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

public class WalkFullScreenActivity_ViewBinding implements Unbinder {
    private WalkFullScreenActivity target;

    private View closeView;

    public WalkFullScreenActivity_ViewBinding(WalkFullScreenActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type.
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_activity_walk_full_screen, "field 'rl_main'", RelativeLayout.class);
        target.stepChart = Utils.findRequiredViewAsType(source, R.id.chart_walk_full_screen, "field 'stepChart'", LineChart.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_walk_full_screen_close, "method 'closeCard'");
        closeView = view;
        view.setOnClickListener(new WalkFullScreenCloseClickListener(this, target));
    }

    public void unbind() {
        WalkFullScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_main = null;
        target.stepChart = null;

        // The listener is detached before the view reference is dropped.
        closeView.setOnClickListener((View.OnClickListener) null);
        closeView = null;
    }
}
