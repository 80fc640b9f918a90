/*
 * Creates a CheckBox for the stored activity, with wrap_content LinearLayout params, ready to be
 * added to a LinearLayout row.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class CheckBoxFactory {
    Activity activity;
    public CheckBoxFactory(Activity activity){
        this.activity=activity;
    }

    /**
     * Each call returns a new, unattached CheckBox with default state and text.
     */
    public CheckBox createCheckBox(String style){
        CheckBox checkBox = new CheckBox(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(params);
        return checkBox;
    }
}
