package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.EditText;

import com.privanix.muse.ui.DateTimePicker;

/**
 * Click listener bound to one EditText. A click opens a DateTimePicker time picker for that field,
 * using the activity held by the owning EditTextFactory.
 */
class ValidateInputClickListener implements View.OnClickListener {
    final EditTextFactory owner;
    final EditText input;

    ValidateInputClickListener(EditTextFactory editTextFactory, EditText editText) {
        this.owner = editTextFactory;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        new DateTimePicker(owner.activity).showTimePicker(input);
    }
}
