/*
 * Registration screen: it checks email, name and password, sends them with the device time zone to
 * AuthController.register, and offers a link back to sign-in. onCreate attaches text watchers to
 * email and password and focus listeners to all three fields. Back navigation plays the reverse
 * slide animation.
 */
package com.privanix.muse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.network.AuthController;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {
    String TAG = "SignUpActivity";
    EditText email;
    EditText name;
    EditText password;

    JSONObject payload;
    FirebaseAnalytics analytics;

    public void onMessage(String message) {
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean validateInputs() {
        boolean valid = true;
        String email = this.email.getText().toString();
        String name = this.name.getText().toString();
        String password = this.password.getText().toString();

        // Holds a string resource id. -1 means no error, and generated resource ids are positive,
        // so the check below shows a toast only after a failure.
        int toastMsg = -1;

        // Only the first failing field is reported. Passwords need 8 characters: "1234567" fails
        // and "12345678" passes.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            this.email.requestFocus();
            toastMsg = R.string.email_error;
        } else if (name.isEmpty()) {
            valid = false;
            this.name.requestFocus();
            toastMsg = R.string.name_error;
        } else if (password.isEmpty() || password.length() < 8) {
            valid = false;
            this.password.requestFocus();
            toastMsg = R.string.password_error;
        }

        if (toastMsg > 0)
            Toast.makeText(this, getResources().getString(toastMsg), Toast.LENGTH_SHORT).show();

        return valid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the reverse animation applies to the finishing transition.
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_new);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#02b699"));
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("activity_name", "SignUpActivity");
        analytics.logEvent("activity_visit", params);

        // Reused across taps; put() overwrites keys, so a retry sends only the latest values.
        payload = new JSONObject();

        email.addTextChangedListener(new SignUpEmailTextWatcher(this));
        password.addTextChangedListener(new SignUpPasswordTextWatcher(this));
        name.setOnFocusChangeListener(new SignUpNameFocusListener(this));
        email.setOnFocusChangeListener(new SignUpEmailFocusListener(this));
        password.setOnFocusChangeListener(new SignUpPasswordFocusListener(this));
    }

    void signInClick() {
        // Starts SignInActivity without finishing this one, so this screen stays beneath it on the
        // back stack.
        startActivity(new Intent(this, SignInActivity.class));
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }

    void signUpClick() {
        if (!validateInputs()) {
            Log.e(TAG, "onSignUpFailed");
            return;
        }

        try {
            payload.put("email", this.email.getText().toString());
            payload.put("password", this.password.getText().toString());
            payload.put("name", this.name.getText().toString());
            payload.put("timeZone", TimeZone.getDefault().getID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AuthController(this).register(payload.toString());
    }
}
