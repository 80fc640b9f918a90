/*
 * Handles OK in the incline dialog from PickerDialogHelper. It reads the row's pickers by
 * position, writes text such as "5 incline" into the field only when the value is above 0, and
 * then closes the dialog.
 */
package com.privanix.muse.UIComponent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

class InclineDialogOkListener implements DialogInterface.OnClickListener {
    final PickerDialogHelper owner;
    final LinearLayout layout;
    final EditText textField;

    InclineDialogOkListener(PickerDialogHelper owner, LinearLayout layout, EditText textField) {
        this.owner = owner;
        this.layout = layout;
        this.textField = textField;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Child order must match showInclineDialog, with the value picker first and the label
        // picker second. The label picker's 0..0 range keeps labelIndex inside the one-entry
        // array.
        NumberPicker valuePicker = (NumberPicker) layout.getChildAt(0);
        String text = "" + valuePicker.getValue();
        NumberPicker inclineUnit = (NumberPicker) layout.getChildAt(1);
        int labelIndex = inclineUnit.getValue();
        String label = (new String[] { "incline" })[labelIndex];
        text = text + " " + label;
        if (text != null) {
            int value = valuePicker.getValue();
            if(value > 0)
                textField.setText(text);

        }
        dialogInterface.cancel();
    }
}
