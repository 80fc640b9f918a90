/*
 * Tracks whether the second caller field is empty. Text sets the activity's hasLoaded to true and
 * shows the black check icon; an empty field sets it to false and shows the gray one.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;

class CallerTextWatcher2 implements TextWatcher {
    final MyDeviceContactSelectActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

     CallerTextWatcher2(MyDeviceContactSelectActivity myDeviceContactSelectActivity) {
        this.activity = myDeviceContactSelectActivity;
    }

    // The check icon is active only while the field holds text.
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs on every change, including setText from code, so loading a saved name also sets
        // hasLoaded to true.
        if (charSequence.length() > 0) {
            this.activity.hasLoaded = true;
            this.activity.imageEdit2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_check_black_24dp));
            return;
        }
        this.activity.hasLoaded = false;
        this.activity.imageEdit2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_check_gray_24dp));
    }
}
