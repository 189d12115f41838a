/*
 * Exercises WatchVideo's ad counter and bonus flow under Robolectric. The ObbeTra preferences are
 * seeded before open() builds the screen, buttons and dialog buttons are clicked, and idle
 * advances the main looper clock so countdowns and posted callbacks run. Results are read back
 * from the views, the latest dialog and toast, and the preferences: point, watchadscount,
 * watchads_completed, dollarcount, and the watchtime file.
 */
package com.obbetra.obbetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Watch ads, get bonus and back, with the database values of stubs/database.json. */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    /**
     * This is the application's own preferences file, the same one the activity reads, so values
     * committed here before open() are what the screen shows.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("ObbeTra", Context.MODE_PRIVATE);

    private static WatchVideo open() {
        return Robolectric.buildActivity(WatchVideo.class).setup().get();
    }

    private static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    /**
     * Advancing the paused main looper runs every runnable due within the span, such as countdown
     * ticks and the ad stub's displayed callback.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void watchAdsShowsTheWinDialogAndSavesPointsAfterTheCountdown() {
        // Worked numbers: 5 points plus the 10-point win gives 15 at the end. The count goes from
        // 2 to 3 of 11.
        prefs.edit().putInt("point", 5).putInt("watchadscount", 2).putFloat("dollarcount", 0.3f).commit();
        WatchVideo screen = open();
        assertEquals("5", text(screen.getWindow(), R.id.tv_point));
        assertEquals("$ 0.3", text(screen.getWindow(), R.id.tv_dollar));
        assertEquals("2/11", text(screen.getWindow(), R.id.tv_watchcount));

        screen.findViewById(R.id.watchads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You Win 10 point", text(dialog.getWindow(), R.id.wincointext));
        dialog.findViewById(R.id.collectid).performClick();
        assertFalse(dialog.isShowing());

        // One second in, the ad has been reported displayed, so the button is disabled, yet the
        // count is still 2 until the countdown ends.
        idle(1);
        assertFalse(screen.findViewById(R.id.watchads).isEnabled());
        assertEquals(2, prefs.getInt("watchadscount", 0));
        // 41 seconds in all is enough for the countdown to end, which re-enables the button and
        // saves both the count and the points.
        idle(40);
        assertEquals("WATCH ADS", text(screen.getWindow(), R.id.tv_watchads));
        assertTrue(screen.findViewById(R.id.watchads).isEnabled());
        assertEquals(3, prefs.getInt("watchadscount", 0));
        assertEquals(15, prefs.getInt("point", 0));

        // The ad stub refuses an ad object it has already shown, so a disabled button here shows
        // that a fresh ad was loaded for the second watch.
        screen.findViewById(R.id.watchads).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.collectid).performClick();
        idle(1);
        assertFalse("a second ad plays", screen.findViewById(R.id.watchads).isEnabled());
    }

    @Test
    public void afterElevenWatchesATapShowsTheBonusRow() {
        // A count of 11 matches the limit shown as x/11; the next tap records completion instead
        // of playing an ad.
        prefs.edit().putInt("watchadscount", 11).commit();
        WatchVideo screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.layoutforbonus).getVisibility());
        screen.findViewById(R.id.watchads).performClick();
        assertEquals(1, prefs.getInt("watchads_completed", 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutforbonus).getVisibility());
    }

    @Test
    public void getBonusCreditsTheDollarsAfterTheCountdownOnce() {
        // A stored completion shows the bonus row as soon as the screen opens, without a tap.
        prefs.edit().putInt("watchadscount", 11).putInt("watchads_completed", 1).putFloat("dollarcount", 0.3f).commit();
        WatchVideo screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutforbonus).getVisibility());

        screen.findViewById(R.id.getbonus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Collect your \n $ 0.5  Bonus ! ", text(dialog.getWindow(), R.id.wincointext));
        assertEquals("Get Bonus", text(dialog.getWindow(), R.id.collectid));
        dialog.findViewById(R.id.collectid).performClick();

        // With 59 seconds left after 61 elapsed, the bonus countdown runs 120 seconds. A tap
        // during it is refused with a toast.
        idle(61);
        assertEquals("0 : 59", text(screen.getWindow(), R.id.tv_getbonus));
        screen.findViewById(R.id.getbonus).performClick();
        assertEquals("No more for now", ShadowToast.getTextOfLatestToast());
        // Now 121 seconds have passed, so the countdown is over: 0.3 plus the 0.5 bonus gives 0.8.
        idle(60);
        assertEquals("Get Bonus", text(screen.getWindow(), R.id.tv_getbonus));
        assertEquals(0.8f, prefs.getFloat("dollarcount", 0), 1e-6);
        assertEquals("You got $ 0.5 as bonus successfully", ShadowToast.getTextOfLatestToast());
        // The pause end is stored as text millis, 86,400,000 ms (24 hours) ahead, checked within
        // 2000 ms.
        long pauseEnds = Long.parseLong(RuntimeEnvironment.getApplication()
                .getSharedPreferences("watchtime", Context.MODE_PRIVATE).getString("watchtime", "0"));
        assertEquals(System.currentTimeMillis() + 24 * 60 * 60 * 1000L, pauseEnds, 2000);

        // A new screen reads that stored pause end, so the bonus is still refused.
        WatchVideo again = open();
        again.findViewById(R.id.getbonus).performClick();
        assertEquals("No more for now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowReturnsToMainActivity() {
        WatchVideo screen = open();
        screen.findViewById(R.id.backbtn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
