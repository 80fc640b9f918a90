/*
 * Global layout listener that runs once: after the anchor view has been measured, it gives the
 * container a bottom margin so the container ends above the anchor.
 */
package com.privanix.muse.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.date.UnitConverter;

class BottomMarginLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final FitnessBotAdapter2 owner;
    final View anchor;
    final RelativeLayout container;
    BottomMarginLayoutListener2(FitnessBotAdapter2 owner, View anchor, RelativeLayout container) {
        this.owner=owner;
        this.anchor=anchor;
        this.container=container;
    }
    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it runs only once per registration. Below Jelly
        // Bean, only the older removal method is available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }else {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Keep the container clear of the anchor view plus a 15dp gap
        int ItemMarginsTotal =new UnitConverter(owner.context).dpToPx(15);
        // The new FrameLayout params replace the container's old ones, so it fills its parent
        // except for the bottom margin. For example, if dpToPx(15) returns 30, a 120px anchor
        // gives a 150px margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0,anchor.getMeasuredHeight()+ItemMarginsTotal);
        container.setLayoutParams(params);
    }
}
