package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {
    final ManualLogCardBuilder host;
    final EditText editText;

    SearchClickListener(ManualLogCardBuilder manualLogCardBuilder, EditText editText) {
        this.host = manualLogCardBuilder;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // A fresh helper is built on every click, so no helper instance is shared between taps.
        new PickerDialogHelper(this.host.activity).showDurationDialog(this.editText);
    }
}
