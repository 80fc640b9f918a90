/*
 * When the dialog button is pressed, writes the chosen lap count into the target field as "N
 * laps", then cancels the dialog.
 */
package com.privanix.muse.UIComponent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

class LapsPickerListener implements DialogInterface.OnClickListener
{

    final PickerDialogHelper pickerDialogHelper;
    final EditText targetText;
    final LinearLayout pickerLayout;

    LapsPickerListener(PickerDialogHelper pickerDialogHelper, LinearLayout pickerLayout, EditText targetText)
    {
        this.pickerDialogHelper = pickerDialogHelper;
        this.pickerLayout = pickerLayout;
        this.targetText = targetText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        NumberPicker countPicker = (NumberPicker)pickerLayout.getChildAt(0);
        String count = "" + countPicker.getValue();
        String labels[] = new String[1];
        labels[0] = "laps";
        NumberPicker labelPicker = (NumberPicker)pickerLayout.getChildAt(1);
        // labels has one entry, so the second picker must sit at 0; a count of 12 gives "12 laps".
        String text = count + " " + labels[labelPicker.getValue()];
        // A count of 0 leaves the field unchanged, though the dialog still closes.
        if(text != null && countPicker.getValue() > 0)
            targetText.setText(text);
        dialog.cancel();
    }
}
