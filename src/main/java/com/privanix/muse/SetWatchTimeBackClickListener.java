package com.privanix.muse;

import android.view.View;

import butterknife.a.b_2;

/**
 * Sends the bound back view's click to SetWatchTimeActivity.backClick. The binding field is not
 * read.
 */
class SetWatchTimeBackClickListener extends b_2 {
    final SetWatchTimeActivity_ViewBinding binding;
    final SetWatchTimeActivity activity;

    SetWatchTimeBackClickListener(SetWatchTimeActivity_ViewBinding setWatchTimeActivity_ViewBinding, SetWatchTimeActivity setWatchTimeActivity) {
        this.binding = setWatchTimeActivity_ViewBinding;
        this.activity = setWatchTimeActivity;
    }

    @Override
    public void a(View view) {
        this.activity.backClick();
    }
}
