/*
 * Collects a one-time code during password reset and passes it, together with the email received
 * from the previous screen, to ForgotPasswordConfirmActivity. onCreate inflates the layout and
 * calls ButterKnife.bind, which fills otpView and wires the back and reset clicks, so those
 * members are null until then. clickResetPassword runs validateOtp first and moves on only when it
 * passes; a failed check stays on this screen with a toast.
 */
package com.privanix.muse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mukesh.OtpView;

public class ForgotPasswordOtpActivity extends AppCompatActivity {
    OtpView otpView;

    Activity activity;
    String logTag = "ForgotPasswordOtpActivity";

    // Firebase Analytics
    FirebaseAnalytics analytics;

    void backClick() {
        onBackPressed();
    }

    void clickResetPassword() {
        if (!validateOtp()) {
            Log.e(logTag, "onSignUpFailed");
            return;
        } else {
            // Forward the email and the entered OTP to the confirmation screen
            Intent intent = new Intent(activity, ForgotPasswordConfirmActivity.class);
            // The email is relayed unchanged from the "forgotEmail" extra of the intent that
            // opened this screen.
            intent.putExtra("forgotEmail", getIntent().getExtras().getString("forgotEmail"));
            // The code is sent as an int, not as text: "123456" arrives as 123456.
            intent.putExtra("forgotOtp", Integer.parseInt(otpView.getText().toString()));
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
        }
    }

    public boolean validateOtp() {
        boolean valid;
        String otp = otpView.getText().toString();

        // The length check alone rules out the empty string. Five characters fail, and six or more
        // pass.
        if (otp.isEmpty() || otp.length() < 6) {
            valid = false;
            otpView.requestFocus();
            Toast.makeText(activity, getResources().getString(R.string.otp_error), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // These are the reverse of the slide pair used when moving forward, so the screen slides
        // back the way it came.
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_otp);
        // This must follow setContentView because the binding looks up views by id in the inflated
        // layout.
        ButterKnife.bind(this);
        activity = this;

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // Logs an "activity_visit" event tagged with this screen's name.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "ForgotPasswordOtpActivity");
        analytics.logEvent("activity_visit", bundle);
    }
}
