/*
 * Sign-in screen: it validates email and password, builds a JSON body that includes the device
 * time zone, and passes it to AuthManager.login. It also routes to password recovery and to
 * sign-up with a slide animation. The app exits only on a second back press.
 */
package com.privanix.muse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.privanix.muse.network.AuthManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends Activity {
    String TAG = "SignInActivity";
    EditText email;
    EditText password;

    JSONObject credentials;
    FirebaseAnalytics analytics;

    /**
     * Set by the first back press; a back press that finds it true exits.
     */
    Boolean exitPressed = false;

    /**
     * Email is checked first, then password. Only the first failure is reported, with focus and a
     * toast, and any non-empty password passes here.
     */
    public boolean validateInputs() {
        boolean valid = true;
        String email = this.email.getText().toString();
        String password = this.password.getText().toString();

        String toastMsg = null;

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            this.email.requestFocus();
            toastMsg = "Please enter your mail";
        } else if (password.isEmpty()) {
            valid = false;
            this.password.requestFocus();
            toastMsg = "Please enter your password";
        }

        if (toastMsg != null)
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();

        return valid;
    }

    void clickForgotPassword() {
        startActivity(new Intent(this, ForgotPasswordTakeEmailActivity.class));
        overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity() also closes the activities below this one in the task. The app
        // component is then asked to cancel every request that SignInRequestFilter selects.
        if (exitPressed) {
            finish();
            finishAffinity();
            VolleyApplication.getInstance().getAppComponent().cancelAll(new SignInRequestFilter(this));
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exitPressed = true;
            // The runnable fires 3000 ms later on the main thread; whether a later press exits
            // depends only on exitPressed.
            new Handler().postDelayed(new SignInFlagResetRunnable(this), 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_new);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#02b699"));
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("activity_name", "SignInActivity");
        analytics.logEvent("activity_visit", params);

        // Created once and reused: put() replaces existing keys, so repeated sign-in taps send one
        // set of values rather than a growing object.
        credentials = new JSONObject();

        email.setOnFocusChangeListener(new PasswordFocusListener(this));
        password.setOnFocusChangeListener(new SignInFocusListener(this));
    }

    void signIn() {
        if (!validateInputs()) {
            Log.e(TAG, "onSignUpFailed");
            return;
        }

        try {
            credentials.put("email", this.email.getText().toString());
            credentials.put("password", this.password.getText().toString());
            // A zone ID such as "Europe/Paris" taken from the device default, not an offset.
            credentials.put("timeZone", TimeZone.getDefault().getID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new AuthManager(this).login(credentials.toString());
    }

    void signUpClick() {
        startActivity(new Intent(this, SignUpActivity.class));
        overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
    }
}
