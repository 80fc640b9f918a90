/*
 * Turns three NumberPickers (whole part, tenths digit, unit index) into a label such as "3.5 km"
 * and writes it to the target field, then cancels the dialog.
 */
package com.privanix.muse.UIComponent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

class ValueUnitPickerListener implements DialogInterface.OnClickListener
{

    final PickerDialogHelper pickerDialogHelper;
    final String units[];
    final EditText targetText;
    final LinearLayout pickerLayout;

    ValueUnitPickerListener(PickerDialogHelper pickerDialogHelper, LinearLayout pickerLayout, String units[], EditText targetText)
    {
        this.pickerDialogHelper = pickerDialogHelper;
        this.pickerLayout = pickerLayout;
        this.units = units;
        this.targetText = targetText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        NumberPicker wholePicker = (NumberPicker)pickerLayout.getChildAt(0);
        String whole = "" + wholePicker.getValue();
        String tenths[] = new String[10];
        tenths[0] = ".0";
        tenths[1] = ".1";
        tenths[2] = ".2";
        tenths[3] = ".3";
        tenths[4] = ".4";
        tenths[5] = ".5";
        tenths[6] = ".6";
        tenths[7] = ".7";
        tenths[8] = ".8";
        tenths[9] = ".9";
        NumberPicker tenthsPicker = (NumberPicker)pickerLayout.getChildAt(1);
        // The tenths picker must stay within 0 to 9 and the unit picker within the bounds of
        // units, since both values index arrays directly.
        String value = whole + tenths[tenthsPicker.getValue()];
        NumberPicker unitPicker = (NumberPicker)pickerLayout.getChildAt(2);
        String text = value + " " + units[unitPicker.getValue()];
        // Example with units {"km","mi"}: picker values 3, 5, 1 give "3.5 mi"; 0 and 5 still write
        // "0.5 ...", but 0 and 0 leave the field unchanged.
        if(text != null && (wholePicker.getValue() > 0 || tenthsPicker.getValue() > 0))
        {
            targetText.setText(text);
        }
        dialog.cancel();
    }

}
