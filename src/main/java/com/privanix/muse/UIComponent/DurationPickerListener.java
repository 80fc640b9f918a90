package com.privanix.muse.UIComponent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Writes the hour and minute picker values into targetText as readable text.
 */
class DurationPickerListener implements DialogInterface.OnClickListener
{

    final PickerDialogHelper pickerDialogHelper;
    final LinearLayout pickerLayout;
    final EditText targetText;

    DurationPickerListener(PickerDialogHelper pickerdialoghelper, LinearLayout linearlayout, EditText edittext)
    {
        pickerDialogHelper = pickerdialoghelper;
        pickerLayout = linearlayout;
        targetText = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        String s = null;
        NumberPicker numberpicker = (NumberPicker)pickerLayout.getChildAt(0);
        if(numberpicker.getValue() > 0)
            s = (new StringBuilder()).append("").append(numberpicker.getValue()).append(" hour").toString();
        // Child 2 is minutes; child 1 is not read.
        NumberPicker numberpicker1 = (NumberPicker)pickerLayout.getChildAt(2);
        if(numberpicker1.getValue() > 0)
        {
            // Examples: 1 and 30 give "1 hour 30 min", and 0 and 45 give "45 min".
            if(s != null)
                s = (new StringBuilder()).append(s).append(" ").append(numberpicker1.getValue()).append(" min").toString();
            else
                s = (new StringBuilder()).append(numberpicker1.getValue()).append(" min").toString();
        }
        // Both zero leaves the existing text untouched.
        if(s != null)
            targetText.setText(s);
        dialoginterface.cancel();
    }

}
