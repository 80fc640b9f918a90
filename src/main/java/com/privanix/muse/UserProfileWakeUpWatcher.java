/*
 * Derives a wake-up time for outputField. After each edit, a duration parsed from sourceField is
 * passed with timeSourceField's time to AppHelper.addSecondsToTime, and the converted result is
 * written to outputField and logged. The roles differ from UserProfileDateWatcher: here the edited
 * text is only checked with AppHelper.parseTime and is not parsed as the duration.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.ble2.AppHelper;

class UserProfileWakeUpWatcher implements TextWatcher {
    final UserProfileActivity activity;
    final EditText sourceField;
    final EditText timeSourceField;
    final EditText outputField;

    UserProfileWakeUpWatcher(UserProfileActivity activity, EditText sourceField, EditText timeSourceField, EditText outputField) {
        this.activity = activity;
        this.sourceField = sourceField;
        this.timeSourceField = timeSourceField;
        this.outputField = outputField;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both guards must pass, a non-empty sourceField and edited text that parseTime accepts;
        // otherwise outputField is left unchanged.
        if (sourceField.getText() != null && sourceField.getText().toString().length() > 0) {
            int duration = DateUtils.parseDuration(this.sourceField.getText().toString());
            if (AppHelper.parseTime(editable.toString()) != null) {
                String time = DateUtils.convertFormat(AppHelper.addSecondsToTime(this.timeSourceField.getText().toString(), duration), "yyyy-MM-dd'T'HH:mm:ssZ", "");
                this.outputField.setText(time);
                Log.d(UserProfileWakeUpWatcher.class.getName(), "WakeUp Time is " + time);
            }
        }
    }
}
