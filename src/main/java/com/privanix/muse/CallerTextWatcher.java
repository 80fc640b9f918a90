/*
 * Watches the caller text field and, after every change, sets the activity's hasLoaded flag and
 * the edit icon according to whether the field holds any text.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;

class CallerTextWatcher implements TextWatcher {
    final MyDeviceContactSelectActivity activity;

    CallerTextWatcher(MyDeviceContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text gives a gray check and hasLoaded false; one or more characters give a black
        // check and hasLoaded true.
        if (s.length() > 0) {
            activity.hasLoaded = true;
            activity.imageEdit1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_black_24dp));
        } else {
            activity.hasLoaded = false;
            activity.imageEdit1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_gray_24dp));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
