/*
 * Click listener bound to one EditText. A click opens PickerDialogHelper's distance dialog for
 * that field, using the activity held by the owning EditTextFactory.
 */
package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.EditText;

class ShowInputClickListener implements View.OnClickListener {
    final EditTextFactory owner;
    final EditText input;

    ShowInputClickListener(EditTextFactory editTextFactory, EditText editText) {
        this.owner = editTextFactory;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        new PickerDialogHelper(owner.activity).showDistanceDialog(input);
    }
}
