/*
 * Reads an hour NumberPicker and a minute NumberPicker from the dialog's layout, writes a duration
 * label into the target field, then cancels the dialog.
 */
package com.privanix.muse.UIComponent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

class DurationPickerListener implements DialogInterface.OnClickListener
{

    final PickerDialogHelper pickerDialogHelper;
    final LinearLayout pickerLayout;
    final EditText targetText;

    DurationPickerListener(PickerDialogHelper pickerDialogHelper, LinearLayout pickerLayout, EditText targetText)
    {
        this.pickerDialogHelper = pickerDialogHelper;
        this.pickerLayout = pickerLayout;
        this.targetText = targetText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String text = null;
        // Children 0 and 2 must be NumberPickers; child 1 is not read.
        NumberPicker hourPicker = (NumberPicker)pickerLayout.getChildAt(0);
        if(hourPicker.getValue() > 0)
            text = hourPicker.getValue() + " hour";
        NumberPicker minutePicker = (NumberPicker)pickerLayout.getChildAt(2);
        if(minutePicker.getValue() > 0)
        {
            if(text != null)
                text = text + " " + minutePicker.getValue() + " min";
            else
                text = minutePicker.getValue() + " min";
        }
        // Example: 1 and 30 give "1 hour 30 min", and 0 and 45 give "45 min"; when both are zero,
        // text stays null and the field is left unchanged.
        if(text != null)
            targetText.setText(text);
        dialog.cancel();
    }

}
