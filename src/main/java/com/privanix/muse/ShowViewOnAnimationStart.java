/*
 * Animator listener that makes the SlideUpInListener's view visible as soon as the animation
 * starts, so the slide plays on a shown view.
 */
package com.privanix.muse;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowViewOnAnimationStart extends AnimatorListenerAdapter {
    final SlideUpInListener owner;
    ShowViewOnAnimationStart(SlideUpInListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.view.setVisibility(View.VISIBLE);
    }
}
