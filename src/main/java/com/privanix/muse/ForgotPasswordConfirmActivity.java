/*
 * Last step of a password reset: the user enters a new password twice, validatePasswords checks
 * both entries, and clickPasswordChange sends the email and code carried in the launching intent,
 * with the new password, to AuthController.resetPassword.
 */
package com.privanix.muse;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.network.AuthController;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordConfirmActivity extends AppCompatActivity {

    Activity activity;
    EditText etPassword;
    EditText etPasswordReEnter;

    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_confirm);
        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "ForgotPasswordConfirmActivity");
        analytics.logEvent("activity_visit", bundle);
        activity = this;
    }

    /**
     * Needs the launching intent to carry extras: forgotEmail as a string and forgotOtp as an int,
     * which Bundle.getInt reads as 0 when absent. A failed check only logs; the field errors set
     * by validatePasswords are what the user sees.
     */
    void clickPasswordChange() {
        if (validatePasswords()) {
            JSONObject json = new JSONObject();
            try {
                json.put("email", getIntent().getExtras().getString("forgotEmail"));
                json.put("newPassword", etPassword.getText().toString());
                json.put("token", getIntent().getExtras().getInt("forgotOtp"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AuthController authController = new AuthController(this);
            authController.resetPassword(json.toString());
        } else {
            Log.e("ForgotPassword", "forgotPasswordUpdateFaild");
        }
    }

    /**
     * Checks the first field before the second and reports one error at a time. Example: abc12345
     * passes the 8-character minimum, and a re-entry of abc1234 then fails the match check, which
     * focuses the second field.
     */
    public boolean validatePasswords() {
        boolean valid = true;

        String password = etPassword.getText().toString();
        String passwordReEnter = etPasswordReEnter.getText().toString();

        if (password.isEmpty() || password.length() < 8) {
            etPassword.requestFocus();
            etPassword.setError(getResources().getString(R.string.password_error));
            valid = false;
        } else if (passwordReEnter.isEmpty() || !passwordReEnter.equals(password)) {
            etPasswordReEnter.requestFocus();
            etPasswordReEnter.setError("Check your re-enter password");
            valid = false;
        }
        return valid;
    }

    void backClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation must be set right after the back navigation for it to replace the
        // default transition.
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }
}
