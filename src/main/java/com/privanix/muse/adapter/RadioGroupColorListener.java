/*
 * Restyles the gender radio buttons whenever the checked one changes. Both are reset to the
 * default black first, then the one not chosen is greyed, so only the selection stays dark.
 */
package com.privanix.muse.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privanix.muse.R;

class RadioGroupColorListener implements RadioGroup.OnCheckedChangeListener {
    final InformationAdapter controller;
    final FormViews views;

    RadioGroupColorListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resetting both first is what turns a button greyed by an earlier change dark again once
        // it becomes the selection.
        views.maleOption.setTextColor(controller.activity.getResources().getColor(R.color.black_android_default));
        views.femaleOption.setTextColor(controller.activity.getResources().getColor(R.color.black_android_default));

        // Any id other than maleOption, including -1 after a cleared check, greys maleOption.
        RadioButton inactiveRb = (checkedId == views.maleOption.getId()) ? views.femaleOption : views.maleOption;
        inactiveRb.setTextColor(controller.activity.getResources().getColor(R.color.darker_gray_android_default));
    }
}
