/*
 * One-shot layout listener: on the first global layout pass of a card's last child, it unregisters
 * itself and gives the card background a bottom margin, so the background stops above the bottom
 * area.
 */
package com.privanix.muse.UIComponent;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.R;

class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardBuilder owner;
    final View lastChild;
    final RelativeLayout cardBackground;

    BottomMarginLayoutListener(CardBuilder cardBuilder, View view, RelativeLayout relativeLayout) {
        this.owner = cardBuilder;
        this.lastChild = view;
        this.cardBackground = relativeLayout;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes the margin apply only once. Builds before Jelly Bean
        // have only the older method name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            lastChild.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            lastChild.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Replaces the background's layout params with match_parent in both directions and a
        // bottom margin taken from the _70sdp dimension.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, (int) owner.activity.getResources().getDimension(R.dimen._70sdp));
        cardBackground.setLayoutParams(lp);
    }
}
