/*
 * One-shot global-layout listener. Once view has been measured, it sets a bottom margin on
 * listLayout equal to the view's measured height plus 15 dp.
 */
package com.privanix.muse.UIComponent;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.date.UnitConverter;

class BottomMarginLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManualLogCardBuilder cardBuilder;
    final RelativeLayout listLayout;
    final View view;

    BottomMarginLayoutListener2(ManualLogCardBuilder cardBuilder, View view, RelativeLayout relativeLayout) {
        this.cardBuilder = cardBuilder;
        this.view = view;
        this.listLayout = relativeLayout;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it acts only on the first layout pass. Before Jelly
        // Bean only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // These are FrameLayout params, so they assume listLayout sits inside a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Example: if the measured height is 120 px and dpToPx(15) returns 30, the bottom margin
        // becomes 150 px.
        params.setMargins(0, 0, 0, view.getMeasuredHeight()+new UnitConverter(this.cardBuilder.activity).dpToPx(15));
        listLayout.setLayoutParams(params);
    }
}
