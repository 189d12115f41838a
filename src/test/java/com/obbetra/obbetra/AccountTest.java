/*
 * Drives SignUp and SignIn under Robolectric as a user would: it types into their fields by id,
 * clicks their buttons, then checks the ObbeTra preferences, the latest toast and the next
 * activity started. Each helper builds a fresh activity with setup(), so one test can chain
 * screens. The first screen's writes stay in the shared preferences for the next screen to read,
 * as register does for the sign-in tests.
 */
package com.obbetra.obbetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up and sign in, through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("ObbeTra", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so this gives null when the
     * screen started nothing, and a second call sees a later start or null.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Fills the sign-up form, sets the box, taps sign up, and returns the screen. */
    private static SignUp signUp(String name, String phone, String password, String refercode, boolean box) {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.et_username, name);
        type(signUp, R.id.et_email, phone);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_refercode, refercode);
        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(box);
        signUp.findViewById(R.id.btn_signup).performClick();
        return signUp;
    }

    /** Signs up as the user of the sign-in tests; SignUp hands on to SignIn. */
    private static void register() {
        // The box must be checked and the password at least six characters (secret1 is seven), or
        // SignUp shows a toast instead of opening SignIn.
        assertEquals(SignIn.class.getName(), nextScreen(signUp("Rahim", "01712345678", "secret1", "", true)));
    }

    private static SignIn signIn(String phone, String password) {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        type(signIn, R.id.email, phone);
        type(signIn, R.id.password, password);
        signIn.findViewById(R.id.btn_login).performClick();
        return signIn;
    }

    @Test
    public void signUpStoresTheAccountAndOpensSignIn() {
        SignUp signUp = signUp("Rahim", "01712345678", "secret1", "12345", true);
        SharedPreferences prefs = prefs(signUp);
        assertEquals("Rahim", prefs.getString("name", null));
        assertEquals("01712345678", prefs.getString("email", null));
        assertEquals("secret1", prefs.getString("password", null));
        assertTrue(prefs.getBoolean("isregistered", false));
        // The default here is true, so the check passes only if SignUp really stored false, not if
        // it left the key out.
        assertFalse(prefs.getBoolean("islogin", true));
        // Refer code 12345 credits 0.30 dollars at sign-up. The 1e-6 tolerance covers the float
        // stored in preferences.
        assertEquals(0.30f, prefs.getFloat("dollarcount", 0), 1e-6);
        assertEquals(SignIn.class.getName(), nextScreen(signUp));
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void otherReferCodeCreditsNothing() {
        // A refer code other than 12345, here 999, must leave dollarcount unset altogether, not
        // stored as zero.
        assertFalse(prefs(signUp("Rahim", "01712345678", "secret1", "999", true)).contains("dollarcount"));
    }

    @Test
    public void signUpErrorsShowTheirToastAndStoreNothing() {
        // Each row trips one check and the toast must match exactly: all fields empty; a
        // five-character password; a ten-digit phone where eleven pass; an unchecked box. Every
        // row builds a new SignUp over the same preferences, which stays sound because no failing
        // row writes anything.
        String[][] cases = {
                // name, phone, password, refer code, box, toast
                {"", "", "", "", "true", "Please input all the fields"},
                {"Rahim", "01712345678", "12345", "", "true", "Please Enter A Valid phone number And Password"},
                {"Rahim", "0171234567", "secret1", "", "true", "Plese enter a valid phone number"},
                {"Rahim", "01712345678", "secret1", "", "false", "Plese check the box"},
        };
        for (String[] c : cases) {
            SignUp signUp = signUp(c[0], c[1], c[2], c[3], Boolean.parseBoolean(c[4]));
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            // contains rather than getBoolean, so a failed sign-up must not write the key at all,
            // not even as false.
            assertFalse(prefs(signUp).contains("isregistered"));
            assertEquals(null, nextScreen(signUp));
        }
    }

    @Test
    public void signInAfterSignUpOpensMainActivity() {
        register();
        SignIn signIn = signIn("01712345678", "secret1");
        assertTrue(prefs(signIn).getBoolean("islogin", false));
        assertEquals(MainActivity.class.getName(), nextScreen(signIn));
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void signInErrorsShowTheirToastAndDoNotLogIn() {
        // These rows run before register, so the last one, with a filled phone and password, meets
        // no stored account and gets the sign-up prompt.
        String[][] cases = {
                {"", "", "Please Enter your Login Phone and Password"},
                {"", "secret1", "Please Enter your Login Phone"},
                {"01712345678", "", "Please Enter your Login Password"},
                {"01712345678", "secret1", "Please SignUp First"},
        };
        for (String[] c : cases) {
            SignIn signIn = signIn(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals(null, nextScreen(signIn));
        }
        // Once registered, the right phone with a wrong password must be refused and leave islogin
        // false.
        register();
        SignIn signIn = signIn("01712345678", "wrong12");
        assertEquals("Email and Password Not Matched", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(signIn).getBoolean("islogin", false));
        assertEquals(null, nextScreen(signIn));
    }

    @Test
    public void createAccountOpensSignUp() {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        signIn.findViewById(R.id.create_account).performClick();
        assertEquals(SignUp.class.getName(), nextScreen(signIn));
    }
}
