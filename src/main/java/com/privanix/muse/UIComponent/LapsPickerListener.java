package com.privanix.muse.UIComponent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Writes the lap count as text, e.g. 12 gives "12 laps".
 */
class LapsPickerListener implements DialogInterface.OnClickListener
{

    final PickerDialogHelper pickerDialogHelper;
    final EditText targetText;
    final LinearLayout pickerLayout;

    LapsPickerListener(PickerDialogHelper pickerdialoghelper, LinearLayout linearlayout, EditText edittext)
    {
        pickerDialogHelper = pickerdialoghelper;
        pickerLayout = linearlayout;
        targetText = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        NumberPicker numberpicker = (NumberPicker)pickerLayout.getChildAt(0);
        String s = (new StringBuilder()).append("").append(numberpicker.getValue()).toString();
        // With one entry here, child 1's value must be 0, or this throws.
        String as1[] = new String[1];
        as1[0] = "laps";
        NumberPicker numberpicker1 = (NumberPicker)pickerLayout.getChildAt(1);
        String s1 = (new StringBuilder()).append(s).append(" ").append(as1[numberpicker1.getValue()]).toString();
        // Zero laps leaves the existing text untouched.
        if(s1 != null && numberpicker.getValue() > 0)
            targetText.setText(s1);
        dialoginterface.cancel();
    }
}
