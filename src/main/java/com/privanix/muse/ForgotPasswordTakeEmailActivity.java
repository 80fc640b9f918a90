/*
 * Asks for the account email during password reset, checks that it looks like an email address,
 * and hands it to AuthController.forgotPassword. etEmail and the two click handlers are wired by
 * the generated binding during ButterKnife.bind in onCreate. What follows a valid submission is
 * decided inside AuthController; this screen does not navigate on its own.
 */
package com.privanix.muse;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.network.AuthController;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ForgotPasswordTakeEmailActivity extends AppCompatActivity {

    EditText etEmail;

    Activity activity;
    String logTag = "ForgotPasswordTakeEmailActivity";

    // Firebase Analytics
    FirebaseAnalytics analytics;

    void backClick() {
        onBackPressed();
    }

    void clickResetPassword() {
        if (!validateEmail()) {
            Log.e(logTag, "onSignUpFailed");
            return;
        } else {
            // The controller is given this activity as its context. A new controller is built on
            // each valid click.
            AuthController authController = new AuthController(activity);
            authController.forgotPassword(etEmail.getText().toString());
        }
    }

    public boolean validateEmail() {
        boolean valid;
        String email = etEmail.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            etEmail.requestFocus();
            // Focus goes back to the field so the user can correct it straight away.
            Toast.makeText(activity, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_take_email);
        // Binding needs the layout from setContentView to be in place first.
        ButterKnife.bind(this);
        activity = this;
        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "ForgotPasswordTakeEmailActivity");
        // Records a visit to this screen in analytics.
        analytics.logEvent("activity_visit", bundle);
    }
}
