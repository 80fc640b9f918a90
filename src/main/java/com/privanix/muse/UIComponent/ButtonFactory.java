/*
 * Builds one styled chat-card button for a host activity: a fixed-size button sized from dimension
 * resources, with a loaded typeface, an optional case change of its label, a ring background, a
 * parsed text colour and a FullScreenClickListener bound to this factory and the given action
 * string.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privanix.muse.R;
import com.privanix.muse.ble.FontLoader;

public class ButtonFactory {
    Activity activity;

    public ButtonFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only text decides whether the button is filled in. When text is null, the button keeps its
     * size, font and padding but gets no label, background, colour or listener, and textColor is
     * never parsed. Otherwise textColor must be a string Color.parseColor accepts, such as
     * "#FFFFFF", or the call throws.
     */
    public Button createButton(String text, String bgColor, String textColor, String textFontFamily,
                               String textFontStyle, String id, String textCase, String action) {
        Button btn_new = new Button(this.activity);
        float width = activity.getResources().getDimension(R.dimen._70sdp);
        float height = activity.getResources().getDimension(R.dimen._20sdp);
        LinearLayout.LayoutParams linearlp_button = new LinearLayout.LayoutParams((int) width, (int) height);
        btn_new.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Typeface font = new FontLoader(activity).loadFont(textFontFamily, textFontStyle);
        btn_new.setTypeface(font);
        btn_new.setLayoutParams(linearlp_button);
        btn_new.setPadding(25, 10, 25, 10);
        if(text != null) {
            if (textCase != null) {
                // An unknown or null case keyword leaves the text as given. "firstCaps" only
                // raises the first character, so "start now" becomes "Start now", and an empty
                // string stays empty.
                switch (textCase) {
                    case "caps":
                        text = text.toUpperCase();
                        break;
                    case "small":
                        text = text.toLowerCase();
                        break;
                    case "firstCaps":
                        String capB = text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
                        text = capB;
                        break;
                }
            }
            btn_new.setText(text);
            btn_new.setBackground(this.activity.getDrawable(R.drawable.ring_transperent_shap));
            btn_new.setTextColor(Color.parseColor(textColor));

            btn_new.setOnClickListener(new FullScreenClickListener(ButtonFactory.this, action));

        }

        return btn_new;
    }

}
