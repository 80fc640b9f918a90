/*
 * One-shot layout listener that moves the view one height below its place, sets it to GONE, and
 * animates it up over 500 ms with ShowViewOnAnimationStart attached.
 */
package com.privanix.muse;

import android.view.View;
import android.view.ViewTreeObserver;

final class SlideUpInListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;

    SlideUpInListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so that later layout passes do not restart the
        // animation.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int height = this.view.getHeight();
        // For example, a height of 80 px starts the view at +80, and translationYBy(-80) ends it
        // at 0.
        this.view.setTranslationY((float) height);
        this.view.setVisibility(View.GONE);
        this.view.animate().translationYBy((float) (-height)).setDuration(500).setStartDelay(0).setListener(new ShowViewOnAnimationStart(this)).start();
    }
}
