// Stand-in for OtpView (com.mukesh.OtpView), written for this app: a plain EditText for the
// one-time code; the app only reads its text and focuses it. It is not the library.
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Draws no per-digit boxes and has no digit count, unlike the library's view.
 */
public class OtpView extends EditText {

    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
