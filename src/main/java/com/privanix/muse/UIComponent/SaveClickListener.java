package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.EditText;

class SaveClickListener implements View.OnClickListener {
    final ManualLogCardBuilder host;
    final EditText editText;

    SaveClickListener(ManualLogCardBuilder manualLogCardBuilder, EditText editText) {
        this.host = manualLogCardBuilder;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // A fresh helper is built on every click, so no helper instance is shared between taps.
        new PickerDialogHelper(this.host.activity).showDistanceDialog(this.editText);
    }
}
