/*
 * Builds a wrap-content TextView for a card field, styled like the EditText factory's output but
 * without input handling. Size comes from a size tag in scaled pixels, the typeface from a font
 * folder and name, and margins and gravity from LinearLayout params. The text passes through a
 * case transform and then a format rule before it is set.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privanix.muse.ble.FontLoader;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.sizes.HeadingSizes;

public class TextViewFactory {
    Activity activity;
    public TextViewFactory(Activity activity){
        this.activity = activity;
    }

    /**
     * colorHex must be non-null and accepted by Color.parseColor, or this throws; null text yields
     * an empty view that still gets the text colour.
     */
    public TextView createTextView(String text
            , String fontSizeTag
            , String colorHex
            , String fontFolder
            , String fontName
            , int gravity
            , int marginL, int marginT, int marginR, int marginB
            , String format, String transform){
        TextView tv = new TextView(activity);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginL,marginT,marginR,marginB);
        params.gravity = gravity;

        // Scaled pixels follow the user's font-size setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,new HeadingSizes().sizeForTag(fontSizeTag));
        tv.setTypeface(new FontLoader(activity).loadFont(fontFolder, fontName));
        tv.setLayoutParams(params);

        if(text != null){
            if (transform != null) {
                // The transform runs first, so the format sees cased text; unknown values of
                // either are ignored.
                switch (transform) {
                    case "caps":
                        text = text.toUpperCase();
                        break;
                    case "small":
                        text = text.toLowerCase();
                        break;
                    case "firstCaps":
                        // An empty text is left as is, since substring(0, 1) would throw
                        // StringIndexOutOfBoundsException.
                        if (!text.isEmpty()) {
                            text = text.substring(0, 1).toUpperCase() + text.substring(1);
                        }
                        break;
                }
            }
            if (format != null) {
                switch (format) {
                    case "date":
                        text = DateUtils.convertFormat(text
                                ,"yyyy-MM-dd'T'HH:mm:ssZ"
                                ,"MMM dd', 'hh:mm a");
                        break;
                    case "dateOnly":
                        // Keeps the date and drops the time, giving day, short month and
                        // four-digit year.
                        text = DateUtils.convertFormat(text
                                ,"yyyy-MM-dd'T'HH:mm:ssZ"
                                ,"dd MMM yyyy");
                        break;
                    case "time":
                        text = DateUtils.convertFormat(text
                                ,"yyyy-MM-dd'T'HH:mm:ssZ"
                                ,"hh:mm a");
                        break;
                    case "duration":
                        // Non-integer text throws NumberFormatException.
                        text = DateUtils.formatDuration(Integer.parseInt(text));
                        break;
                    case "water_quantity":
                        // "1.5" becomes "1.5 Litre"; the unit is appended without touching the
                        // number.
                        text = text + " Litre";
                        break;
                    case "water_unit":
                        break;
                    case "calorie":
                        text = text + " CAL";
                        break;
                    case "speed":
                        // With a dot-decimal locale, "3.456" becomes "3.46 kmph".
                        text = String.format("%.2f kmph", Float.parseFloat(text));
                        break;
                    case "current_time":
                        // Ignores the incoming text and shows the current time instead.
                        text = DateUtils.now();
                        text = DateUtils.convertFormat(text
                                ,"yyyy-MM-dd'T'HH:mm:ssZ"
                                ,"MMM dd', 'hh:mm a");

                        break;
                    case "distance":
                        // Metres become kilometres at two decimals: "1234" gives 1.234 and then
                        // "1.23 km"; zero or negative values keep their text, as in "0 km".
                        float distance = Float.parseFloat(text);
                        if (distance > 0) {
                            text = String.format("%.2f km", (distance / 1000));
                        }else{
                            text = text + " km";
                        }
                        break;
                }
            }
            tv.setText(text);
        }else{
            tv.setText("");
        }
        tv.setTextColor(Color.parseColor(colorHex));
        return tv;
    }
}
