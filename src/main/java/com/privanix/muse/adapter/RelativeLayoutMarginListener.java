/*
 * Sets the bottom margin of a given RelativeLayout to one view's measured height plus 15dp, after
 * that view's first layout pass. It removes itself as a global layout listener on its first call,
 * so the margin is applied once. It differs from BottomMarginLayoutListener only in taking the
 * target layout directly, not from an item holder.
 */
package com.privanix.muse.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.date.UnitConverter;

class RelativeLayoutMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DashboardAdapter adapter;
    final View view;
    final RelativeLayout relativeLayout;

    RelativeLayoutMarginListener(DashboardAdapter adapter, View view, RelativeLayout relativeLayout) {
        this.adapter = adapter;
        this.view = view;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public void onGlobalLayout() {
        // Removal uses the older method name below API 16, where removeOnGlobalLayoutListener is
        // not available.
        if (Build.VERSION.SDK_INT < 16) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        UnitConverter unitConverter = new UnitConverter(adapter.activity);
        // Bottom margin is the measured height of the view plus 15dp
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // For example, a 120px measured height with dpToPx(15) returning 45 yields a 165px bottom
        // margin.
        mLayoutParams.setMargins(0,0,0,view.getMeasuredHeight()+unitConverter.dpToPx(15));
        // The FrameLayout.LayoutParams here suit only a relativeLayout whose parent is a
        // FrameLayout.
        relativeLayout.setLayoutParams(mLayoutParams);
    }
}
