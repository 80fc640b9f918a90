/*
 * Keeps a target field in step with a source time field. After each edit it combines the source
 * field's time with a duration parsed from the edited text and writes the converted result into
 * targetField.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.ble2.AppHelper;

class UserProfileDateWatcher implements TextWatcher {
    final UserProfileActivity activity;
    final EditText sourceField;
    final EditText targetField;

    UserProfileDateWatcher(UserProfileActivity activity, EditText source, EditText target) {
        this.activity = activity;
        this.sourceField = source;
        this.targetField = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing happens while the source field is empty or when AppHelper.parseTime cannot read
        // its text, so targetField keeps its previous value.
        if (sourceField.getText() != null && sourceField.getText().length() > 0) {
            int duration = DateUtils.parseDuration(s.toString());
            if (AppHelper.parseTime(sourceField.getText().toString()) != null) {
                String time = DateUtils.convertFormat(AppHelper.addSecondsToTime(sourceField.getText().toString(), duration), "yyyy-MM-dd'T'HH:mm:ssZ", "");
                this.targetField.setText(time);
            }
        }
    }
}
