/*
 * Keeps a group of three ToggleButtons acting as a single choice. Checking one colours it accent
 * blue, then unchecks the other two and colours them with the unchecked colour. Unchecking a
 * button only resets its own colour. index is this button's child position in toggleGroup.
 */
package com.privanix.muse.UIComponent;

import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.privanix.muse.R;

class ToggleButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ManualLogCardBuilder cardBuilder;
    /**
     * Child position of toggleButton inside toggleGroup; the switch below works out the other two
     * positions from it.
     */
    final int index;
    final ToggleButton toggleButton;
    final RadioGroup toggleGroup;

    ToggleButtonCheckListener(ManualLogCardBuilder cardBuilder, int index, ToggleButton toggleButton, RadioGroup toggleGroup) {
        this.cardBuilder = cardBuilder;
        this.index = index;
        this.toggleButton = toggleButton;
        this.toggleGroup = toggleGroup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a check does anything to the other buttons. An uncheck, including one caused by
        // another button's listener, just resets this button's colour.
        if (isChecked) {
            // Indexes of the two other buttons in the group
            int otherIndex1 = 0, otherIndex2 = 0;
            // index must be 0, 1 or 2. For cases 1 and 2 the initial 0 supplies one of the other
            // indexes. Any other value leaves both at 0.
            switch (this.index) {
                case 0:
                    otherIndex1 = 1;
                    otherIndex2 = 2;
                    break;
                case 1:
                    otherIndex2 = 2;
                    break;
                case 2:
                    otherIndex2 = 1;
                    break;
            }
            // Example: when index is 1, button 1 turns accent blue and buttons 0 and 2 turn grey
            // and are unchecked.
            this.toggleButton.setTextColor(this.cardBuilder.activity.getResources().getColor(R.color.colorAccentBlue));
            // toggleGroup needs at least three children that are ToggleButtons. A missing child
            // comes back null and throws NullPointerException below, and any other type fails the
            // cast.
            ToggleButton button1 = (ToggleButton) this.toggleGroup.getChildAt(otherIndex1);
            ToggleButton button2 = (ToggleButton) this.toggleGroup.getChildAt(otherIndex2);
            button1.setTextColor(this.cardBuilder.activity.getResources().getColor(R.color.toggle_button_unchecked_color));
            button2.setTextColor(this.cardBuilder.activity.getResources().getColor(R.color.toggle_button_unchecked_color));
            // Unchecking a button that was checked fires its own listener. If that listener is a
            // ToggleButtonCheckListener, its else branch resets that button's colour again.
            button1.setChecked(false);
            button2.setChecked(false);
        } else {
            this.toggleButton.setTextColor(this.cardBuilder.activity.getResources().getColor(R.color.toggle_button_unchecked_color));
        }
    }
}
