/*
 * Checks both branches of MainActivity's sign-in gate. With fresh preferences it forwards to
 * SignIn and finishes. With islogin committed true before the activity is built, it shows its
 * layout, and the button starts WatchVideo.
 */
package com.obbetra.obbetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserLandsOnSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SignIn.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInUserGetsHomeScreenWhichOpensWatchVideo() {
        // This must run before buildActivity, because MainActivity reads the flag only in
        // onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("ObbeTra", Context.MODE_PRIVATE)
                .edit().putBoolean("islogin", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_watchvideo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchVideo.class.getName(), next.getComponent().getClassName());
    }
}
