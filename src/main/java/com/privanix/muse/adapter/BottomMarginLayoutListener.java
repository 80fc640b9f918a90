/*
 * Gives the log card background a bottom margin equal to one view's measured height plus 15dp,
 * once that view has been laid out. It is registered as a global layout listener, so it runs after
 * measurement, when getMeasuredHeight() holds a real value. It removes itself on its first call,
 * so the margin is set only once.
 */
package com.privanix.muse.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.privanix.muse.date.UnitConverter;

class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DashboardAdapter adapter;
    final View view;
    final ItemViews holder;

    BottomMarginLayoutListener(DashboardAdapter adapter, View view, ItemViews holder) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Below API 16 only the older removeGlobalOnLayoutListener exists. Newer levels use
        // removeOnGlobalLayoutListener.
        if (Build.VERSION.SDK_INT < 16) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        UnitConverter unitConverter = new UnitConverter(adapter.activity);
        // Bottom margin is the measured height of the view plus 15dp
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // For example, a measured height of 200px with dpToPx(15) returning 30 gives a bottom
        // margin of 230px. Both width and height stay MATCH_PARENT.
        mLayoutParams.setMargins(0,0,0,view.getMeasuredHeight()+unitConverter.dpToPx(15));
        // These are FrameLayout.LayoutParams, so they match only a FrameLayout parent of
        // logViewCardBackground.
        holder.logViewCardBackground.setLayoutParams(mLayoutParams);
    }
}
