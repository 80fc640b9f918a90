/*
 * Drives three account calls, each a single post through RequestRouter.send with a success
 * callback and an error callback that hands the failure to RequestRouter.showError. Register
 * stores the returned session and moves on only if that save succeeds. Forgot-password builds its
 * own JSON body and passes the email on to the OTP screen. Reset shows a message and returns to
 * sign-in. All three use the activity given to the constructor for screens, toasts and errors.
 */
package com.privanix.muse.network;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.privanix.muse.DeviceSetUpActivity;
import com.privanix.muse.ForgotPasswordOtpActivity;
import com.privanix.muse.R;
import com.privanix.muse.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up and the password reset by emailed OTP.
 */
public class AuthController {
    /**
     * Every callback starts screens or shows messages on this activity.
     */
    final Activity activity;

    public AuthController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts {email, password, name, timeZone} to /api/users/register. The answer is a session as
     * for sign-in; it is stored and the device set-up intro opens.
     */
    public void register(String payload) {
        RequestRouter.send(RequestRouter.HOST + "/api/users/register", payload, response -> {
            // If saveSession returns false, nothing else happens: no screen opens and no error is
            // shown.
            if (AuthManager.saveSession(response)) {
                AuthManager.openScreen(activity, DeviceSetUpActivity.class);
            }
        }, error -> RequestRouter.showError(activity, error, true));
    }

    /**
     * Posts {email} to /api/users/forgot, which mails the OTP, then opens the OTP screen with the
     * address in the extra "forgotEmail".
     */
    public void forgotPassword(String email) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestRouter.send(RequestRouter.HOST + "/api/users/forgot", payload.toString(), response -> {
            Intent intent = new Intent(activity, ForgotPasswordOtpActivity.class);
            intent.putExtra("forgotEmail", email);
            activity.startActivity(intent);
            // Applies the slide animation to the screen just started; it only takes effect when
            // called after startActivity.
            activity.overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
        }, error -> RequestRouter.showError(activity, error, true));
    }

    /**
     * Posts {email, newPassword, token} to /api/users/reset; on success the user signs in again
     * from a fresh sign-in screen.
     */
    public void resetPassword(String payload) {
        RequestRouter.send(RequestRouter.HOST + "/api/users/reset", payload, response -> {
            Toast.makeText(activity, "Password changed, please sign in", Toast.LENGTH_SHORT).show();
            AuthManager.openScreen(activity, SignInActivity.class);
        }, error -> RequestRouter.showError(activity, error, true));
    }
}
