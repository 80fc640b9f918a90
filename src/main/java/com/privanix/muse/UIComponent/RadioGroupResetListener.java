/*
 * Listener that unchecks every child of toggleGroup whenever the RadioGroup reports a checked
 * change.
 */
package com.privanix.muse.UIComponent;

import android.widget.RadioGroup;
import android.widget.ToggleButton;

class RadioGroupResetListener implements RadioGroup.OnCheckedChangeListener {
    final ManualLogCardBuilder cardBuilder;
    final RadioGroup toggleGroup;

    RadioGroupResetListener(ManualLogCardBuilder cardBuilder, RadioGroup toggleGroup) {
        this.cardBuilder = cardBuilder;
        this.toggleGroup = toggleGroup;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each child is cast to ToggleButton, so any other child type throws ClassCastException.
        // Unchecking a child that was checked fires that child's own change listener, if it has
        // one.
        for (int i1 = 0; i1 < this.toggleGroup.getChildCount(); i1++) {
            ToggleButton toggleButton = (ToggleButton) this.toggleGroup.getChildAt(i1);
            toggleButton.setChecked(false);
        }
    }
}
