/*
 * Animator listener attached by SlideDownInListener that hides the host's view the moment the
 * slide animation starts.
 */
package com.privanix.muse;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideOnAnimationStartListener extends AnimatorListenerAdapter {
    final SlideDownInListener host;

    HideOnAnimationStartListener(SlideDownInListener slideDownInListener) {
        this.host = slideDownInListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // GONE removes the view from layout for the whole animation, overriding the VISIBLE state
        // the host set just before starting it.
        this.host.view.setVisibility(View.GONE);
    }
}
