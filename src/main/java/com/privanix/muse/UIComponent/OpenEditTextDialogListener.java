/*
 * Click listener that opens the DateTimePicker's future-time picker on the builder's activity,
 * targeting the stored EditText.
 */
package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.EditText;

import com.privanix.muse.ui.DateTimePicker;

class OpenEditTextDialogListener implements View.OnClickListener {
    final ManualLogCardBuilder cardBuilder;
    final EditText editText;

    OpenEditTextDialogListener(ManualLogCardBuilder cardBuilder, EditText editText) {
        this.cardBuilder = cardBuilder;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // A new picker is created on each click.
        DateTimePicker dateTimePicker = new DateTimePicker(this.cardBuilder.activity);
        dateTimePicker.showFutureTimePicker(this.editText);
    }
}
