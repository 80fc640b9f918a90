/*
 * Drives the account screens end to end under Robolectric against a test Backend, checking both
 * what the user sees (toasts, field errors, the front activity) and what was stored (backend
 * accounts, the Realm session). Each test launches a Host, types into fields by id and taps
 * through the helpers. Every tap asserts that a click listener ran and then settles the host, so
 * requests and screen changes finish before the next assertion. Tests that sign in register the
 * account first and hand that backend to Host.launch.
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.model.UserSession;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from the start: sign up, sign in, forgot password, leaving from sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signUpNeedsEightCharactersThenCreatesTheAccountAndOpensDeviceSetUp() {
        Host host = Host.launch();
        tap(host, R.id.tv_sign_in_signup);
        type(host, R.id.et_sign_up_name, "Ann");
        type(host, R.id.et_sign_up_email, "ann@example.com");
        // Seven characters, one short of the accepted length, so the form must refuse before
        // anything reaches the backend, which the null account lookup confirms.
        type(host, R.id.et_sign_up_password, "seven77");
        tap(host, R.id.bt_sign_up);

        assertEquals(host.current().getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertNull(host.backend.account("ann@example.com"));

        // Only the password is retyped, so the name and email from the first attempt must still be
        // in their fields.
        type(host, R.id.et_sign_up_password, "eight888");
        tap(host, R.id.bt_sign_up);

        assertEquals("Ann", host.backend.account("ann@example.com").optString("name"));
        assertEquals(DeviceSetUpActivity.class, host.current().getClass());
    }

    @Test
    public void signInChecksTheFormAndThePasswordThenStoresTheSession() throws Exception {
        Backend backend = Backend.start();
        String userId = backend.register("Ann", "ann@example.com", "password1").getString("userId");
        Host host = Host.launch(backend);

        // Without a domain ending this address fails the email check before the empty password is
        // looked at, so the order of the toasts shows the order of the checks.
        type(host, R.id.et_sign_in_email, "ann@example");
        tap(host, R.id.bt_sign_in);
        assertEquals("Please enter your mail", ShadowToast.getTextOfLatestToast());

        type(host, R.id.et_sign_in_email, "ann@example.com");
        tap(host, R.id.bt_sign_in);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        // A wrong password must leave no session in Realm and keep the user on the sign-in screen.
        type(host, R.id.et_sign_in_password, "password2");
        tap(host, R.id.bt_sign_in);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(session());
        assertEquals(SignInActivity.class, host.current().getClass());

        type(host, R.id.et_sign_in_password, "password1");
        tap(host, R.id.bt_sign_in);
        assertEquals(userId, session().getUserId());
        // A JWT joins header, payload and signature with dots, so a real token splits into three
        // parts.
        assertEquals(3, session().getJwtToken().split("\\.").length);
        assertEquals(InformationActivity.class, host.current().getClass());
    }

    @Test
    public void forgotPasswordResetsItWithTheMailedOtp() throws Exception {
        Backend backend = Backend.start();
        backend.register("Ann", "ann@example.com", "password1");
        Host host = Host.launch(backend);
        tap(host, R.id.tv_sign_in_forgot_password);
        type(host, R.id.et_activity_forgot_password_take_email, "ann@example.com");
        tap(host, R.id.bt_activity_forgot_password_take_email_reset_password);

        assertEquals(ForgotPasswordOtpActivity.class, host.current().getClass());
        assertEquals("ann@example.com", host.current().getIntent().getStringExtra("forgotEmail"));
        // The backend records the code it mailed; dropping its first character gives a code that
        // must be refused.
        String otp = backend.otp("ann@example.com");
        type(host, R.id.otp_view, otp.substring(1));
        tap(host, R.id.fab_activity_forgot_password_otp);
        assertEquals(host.current().getString(R.string.otp_error), ShadowToast.getTextOfLatestToast());

        type(host, R.id.otp_view, otp);
        tap(host, R.id.fab_activity_forgot_password_otp);
        assertEquals(ForgotPasswordConfirmActivity.class, host.current().getClass());
        type(host, R.id.et_activity_forgot_password_confirm_password, "newpassword");
        // Differs from the first password by one letter, so only the match check can fail.
        type(host, R.id.et_activity_forgot_password_confirm_password_re_enter, "newpasswort");
        tap(host, R.id.fab_activity_forgot_password_confirm);
        assertEquals("Check your re-enter password",
                text(host, R.id.et_activity_forgot_password_confirm_password_re_enter).getError().toString());

        type(host, R.id.et_activity_forgot_password_confirm_password_re_enter, "newpassword");
        tap(host, R.id.fab_activity_forgot_password_confirm);
        assertEquals(SignInActivity.class, host.current().getClass());
        type(host, R.id.et_sign_in_email, "ann@example.com");
        type(host, R.id.et_sign_in_password, "newpassword");
        tap(host, R.id.bt_sign_in);
        assertEquals(backend.account("ann@example.com").getString("userId"), session().getUserId());
    }

    @Test
    public void backTwiceOnSignInLeavesTheAppAndCancelsItsRequests() throws Exception {
        Backend backend = Backend.start();
        backend.register("Ann", "ann@example.com", "password1");
        Host host = Host.launch(backend);
        type(host, R.id.et_sign_in_email, "ann@example.com");
        type(host, R.id.et_sign_in_password, "password1");
        // Clicked without settling, so the sign-in request is still pending when back is pressed.
        host.current().findViewById(R.id.bt_sign_in).performClick();

        host.current().onBackPressed();
        host.current().onBackPressed();
        // Settling after both presses lets any pending reply arrive; an empty stack and no session
        // show the reply was not acted on.
        host.settle();

        assertEquals(0, host.stackSize());
        assertNull(session());
    }

    /**
     * Reads the default Realm the app stores its session in; null means no sign-in was saved.
     */
    private static UserSession session() {
        return Realm.getInstance(new RealmConfiguration.Builder().build()).where(UserSession.class).findFirst();
    }

    private static TextView text(Host host, int id) {
        return (TextView) host.current().findViewById(id);
    }

    private static void type(Host host, int id, String value) {
        text(host, id).setText(value);
    }

    /**
     * Asserting that performClick returned true catches an id whose view has no click listener.
     */
    private static void tap(Host host, int id) {
        assertTrue(host.current().findViewById(id).performClick());
        host.settle();
    }
}
