/*
 * Click listener bound to one EditText. A click opens PickerDialogHelper's duration dialog for
 * that field, using the owning EditTextFactory's activity.
 */
package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {
    final EditTextFactory owner;
    final EditText input;

    ClearInputClickListener(EditTextFactory editTextFactory, EditText editText) {
        this.owner = editTextFactory;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        new PickerDialogHelper(owner.activity).showDurationDialog(input);
    }
}
