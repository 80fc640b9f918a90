package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.EditText;

class RemoveClickListener implements View.OnClickListener {
    final ManualLogCardBuilder host;
    final EditText editText;

    RemoveClickListener(ManualLogCardBuilder manualLogCardBuilder, EditText editText) {
        this.host = manualLogCardBuilder;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // A fresh helper is built on every click, so no helper instance is shared between taps.
        new PickerDialogHelper(this.host.activity).showLapsDialog(this.editText);
    }
}
