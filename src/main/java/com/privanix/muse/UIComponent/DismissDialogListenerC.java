/*
 * Dialog button listener whose click only cancels the dialog it belongs to; it keeps the
 * PickerDialogHelper it was given but never reads it.
 */
package com.privanix.muse.UIComponent;

import android.content.DialogInterface;

class DismissDialogListenerC implements DialogInterface.OnClickListener
{
    final PickerDialogHelper pickerDialogHelper;

    DismissDialogListenerC(PickerDialogHelper pickerdialoghelper)
    {
        pickerDialogHelper = pickerdialoghelper;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
