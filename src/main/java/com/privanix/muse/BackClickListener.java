package com.privanix.muse;

import android.view.View;

import butterknife.a.b_2;

class BackClickListener extends b_2 {
    final MyDeviceContactSelectActivity_ViewBinding binding;
    final MyDeviceContactSelectActivity activity;

    BackClickListener(MyDeviceContactSelectActivity_ViewBinding binding, MyDeviceContactSelectActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        // Forwards straight to backClick; the clicked view is not looked at.
        activity.backClick();
    }
}
