/*
 * Builds a borderless, wrap-content EditText for a card field. Size comes from a size tag in
 * scaled pixels, the typeface from a font folder and name, and margins and gravity from
 * LinearLayout params. inputType picks the entry mode: picker types make the field read-only and
 * send taps to a click listener, while "number" opens a numeric keyboard. The display text passes
 * through a case transform and then a format rule before it is set.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privanix.muse.ble.FontLoader;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.sizes.HeadingSizes;

public class EditTextFactory {
    Activity activity;
    public EditTextFactory(Activity activity){
        this.activity = activity;
    }

    /**
     * inputType and colorHex must be non-null, and colorHex must be a form Color.parseColor
     * accepts, such as #RRGGBB, or it throws IllegalArgumentException. Margins are raw pixels and
     * gravity positions the view within its parent.
     */
    public EditText createEditText(String text
            , String fontSizeTag
            , String colorHex
            , String fontFolder
            , String fontName
            , int gravity
            , int marginL, int marginT, int marginR, int marginB
            , String format
            , String transform
            ,String inputType){
        EditText editText = new EditText(activity);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginL,marginT,marginR,marginB);
        params.gravity = gravity;

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,new HeadingSizes().sizeForTag(fontSizeTag));
        editText.setTypeface(new FontLoader(activity).loadFont(fontFolder, fontName));
        editText.setLayoutParams(params);
        // Clearing the background drops the default EditText underline, so the field reads like
        // plain text.
        editText.setBackground(null);

        // Switching on a null inputType throws NullPointerException; values not listed keep the
        // default text input.
        switch (inputType){
            // Both cases share one listener by falling through. TYPE_NULL keeps the soft keyboard
            // away and setFocusable(false) lets the first tap reach the click listener instead of
            // only focusing the field.
            case "time"://ValidateInputClickListener
            case "dateTimePicker"://ValidateInputClickListener
                editText.setInputType(InputType.TYPE_NULL);
                editText.setOnClickListener(new ValidateInputClickListener(this,editText));
                editText.setFocusable(false);
                break;

            case "durationPicker"://ClearInputClickListener
                editText.setInputType(InputType.TYPE_NULL);
                editText.setOnClickListener(new ClearInputClickListener(this,editText));
                editText.setFocusable(false);
                break;

            case "distancePicker"://ShowInputClickListener
                editText.setInputType(InputType.TYPE_NULL);
                editText.setOnClickListener(new ShowInputClickListener(this,editText));
                editText.setFocusable(false);
                break;

            case "number":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        if(text != null){
            // The transform runs before the format, so a format sees already-cased text; unknown
            // values of either leave the text unchanged.
            if (transform != null) {
                switch (transform) {
                    case "caps":
                        text = text.toUpperCase();
                        break;
                    case "small":
                        text = text.toLowerCase();
                        break;
                    case "firstCaps":
                        // An empty text is left as is, since substring(0, 1) would throw.
                        if (!text.isEmpty()) {
                            text = text.substring(0, 1).toUpperCase() + text.substring(1);
                        }
                        break;
                }
            }
            if (format != null) {
                switch (format) {
                    case "date":
                        // text must match the pattern, including a numeric zone offset such as
                        // +0530.
                        text = DateUtils.convertFormat(text
                                ,"yyyy-MM-dd'T'HH:mm:ssZ"
                                ,"MMM dd', 'hh:mm a");
                        break;
                    case "time":
                        text = DateUtils.convertFormat(text
                                ,"yyyy-MM-dd'T'HH:mm:ssZ"
                                ,"hh:mm a");
                        break;
                    case "duration":
                        // parseInt throws NumberFormatException on non-integer text such as
                        // "12.5".
                        text = DateUtils.formatDuration(Integer.parseInt(text));
                        break;
                    // Both water formats leave the text as given.
                    case "water_quantity":
                        break;
                    case "water_unit":
                        break;
                    case "calorie":
                        text = text + " CAL";
                        break;
                    case "speed":
                        // Under a locale with a dot decimal, "3.456" becomes "3.46 kmph";
                        // non-numeric text throws NumberFormatException.
                        text = String.format("%.2f kmph", Float.parseFloat(text));
                        break;
                    case "current_time":
                        // The incoming text is discarded and replaced by the current time.
                        text = DateUtils.now();
                        text = DateUtils.convertFormat(text
                                ,"yyyy-MM-dd'T'HH:mm:ssZ"
                                ,"MMM dd', 'hh:mm a");
                        break;
                    case "distance":
                        // Metres become kilometres without rounding: "2500" gives "2.5 km", while
                        // zero or a negative value keeps its text, as in "0 km".
                        float distance = Float.parseFloat(text);
                        if (distance > 0) {
                            text = (distance / 1000) + " km";
                        }else{
                            text = text + " km";
                        }
                        break;
                }
            }
            editText.setText(text);
        }else{
            editText.setText("");
        }
        editText.setTextColor(Color.parseColor(colorHex));
        return editText;
    }
}
