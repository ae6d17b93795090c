/*
 * Covers the first-start agreement of SplashActivity: the dialog with its links, agreeing, and
 * declining. Agreeing stores isFirstStart false in the "base" preferences, starts MainActivity and
 * finishes the splash, and later launches skip the dialog. Declining kills the process and writes
 * nothing. Each test starts with a fresh application, so the flag is absent and the dialog shows.
 */
package com.pelvarex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.unity3d.player.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * This has to be the file SplashActivity writes, or the flag checks below would read nothing.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    private AlertDialog firstStartDialog() {
        // The dialog follows from app startup, so the helper first proves that the manifest's
        // application is GameApplication and that its adapter exists.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(GameApplication.getChannelAdapterHuawei() != null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartShowsAgreementWithClickableLinks() {
        TextView message = firstStartDialog().findViewById(android.R.id.message);
        // Without LinkMovementMethod the URLSpans are drawn but do not respond to taps.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        assertEquals(4, links.length);
        assertEquals("http://www.studio.example/games/services.html", links[0].getURL());
    }

    @Test
    public void agreeStoresFlagStartsGameAndLaterStartsSkipTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as the activity start, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true makes this fail unless the click actually stored false.
        assertFalse(prefs().getBoolean("isFirstStart", true));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Resetting clears the remembered dialog, so a null below proves that the second launch
        // built none.
        ShadowAlertDialog.reset();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void declineEndsProcessAndStoresNothing() {
        firstStartDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records a killProcess of the test's own pid instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // This uses contains rather than getBoolean, so even a stored true would fail the test.
        assertFalse(prefs().contains("isFirstStart"));
    }
}
