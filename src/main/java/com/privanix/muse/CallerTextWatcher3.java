/*
 * Watches the third caller text field and, on each change, updates the activity's shared hasLoaded
 * flag and the third edit icon.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;

class CallerTextWatcher3 implements TextWatcher {
    final MyDeviceContactSelectActivity activity;

    CallerTextWatcher3(MyDeviceContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Non-empty text such as "Bob" sets hasLoaded and shows a black check; clearing the field
        // to length 0 resets hasLoaded and shows a gray check.
        if (s.length() > 0) {
            activity.hasLoaded = true;
            activity.imageEdit3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_black_24dp));
        } else {
            activity.hasLoaded = false;
            activity.imageEdit3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_gray_24dp));
        }
    }

    /**
     * Only onTextChanged reacts; the before and after callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
