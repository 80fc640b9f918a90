package com.privanix.muse.UIComponent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Combines a whole number, a tenths digit and a unit into one value string.
 */
class ValueUnitPickerListener implements DialogInterface.OnClickListener
{

    final PickerDialogHelper pickerDialogHelper;
    final String units[];
    final EditText targetText;
    final LinearLayout pickerLayout;

    ValueUnitPickerListener(PickerDialogHelper pickerdialoghelper, LinearLayout linearlayout, String as[], EditText edittext)
    {
        pickerDialogHelper = pickerdialoghelper;
        pickerLayout = linearlayout;
        units = as;
        targetText = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        NumberPicker numberpicker = (NumberPicker)pickerLayout.getChildAt(0);
        String s = (new StringBuilder()).append("").append(numberpicker.getValue()).toString();
        // Child 1's value indexes this table, so it must stay within 0 to 9.
        String as[] = new String[10];
        as[0] = ".0";
        as[1] = ".1";
        as[2] = ".2";
        as[3] = ".3";
        as[4] = ".4";
        as[5] = ".5";
        as[6] = ".6";
        as[7] = ".7";
        as[8] = ".8";
        as[9] = ".9";
        NumberPicker numberpicker1 = (NumberPicker)pickerLayout.getChildAt(1);
        // Whole 5 with tenths 3 gives "5.3".
        String s1 = (new StringBuilder()).append(s).append(as[numberpicker1.getValue()]).toString();
        NumberPicker numberpicker2 = (NumberPicker)pickerLayout.getChildAt(2);
        // Child 2 indexes units and must be below its length, or this throws.
        String s2 = (new StringBuilder()).append(s1).append(" ").append(units[numberpicker2.getValue()]).toString();
        // A value of 0.0 leaves the text unchanged, whatever unit is chosen.
        if(s2 != null && (numberpicker.getValue() > 0 || numberpicker1.getValue() > 0))
        {
            targetText.setText(s2);
        }
        dialoginterface.cancel();
    }

}
