/*
 * Runs the launcher's splash screen under Robolectric against a local ApiServer. The server's
 * address is stored as "api_url" in the "app_center" preferences before each test, and the server
 * is stopped after it. Online, the splash posts the package name, then opens the intro or, once
 * "StartIntro" is stored, the main screen; offline, it shows a dialog whose retry sends the
 * request. The version test calls VersionCheckTask.onPostExecute directly with store version
 * strings. nextStarted advances the looper clock so delayed work and network replies get their
 * turn.
 */
package com.braranor.meera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import com.mymotion.effectmotion.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The splash, the update prompt and the intro, as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * Records the pkg_name of each request in order, so tests can count what the splash sent.
     */
    ApiServer server;
    Application app;

    @Before
    public void pointApiAtStandIn() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the one chosen.
        server = new ApiServer(0);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_center", 0).edit().putString("api_url", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and its clock) until the activity starts another one. */
    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        // Up to 300 rounds, each moving the looper clock 100 ms and sleeping 20 ms of real time
        // for the HTTP round trip; null means nothing started within about 30 s of looper time.
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    static SplashScreenActivity offlineSplash(Application app) {
        // The active network is cleared before the activity is built, so the splash is offline
        // from onCreate on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void onlineSplashPostsPackageThenOpensIntroOrMain() throws Exception {
        // With no "StartIntro" stored, a first start ends at AppIntroActivity after exactly one
        // request.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(Collections.singletonList("com.mymotion.effectmotion"), server.packageNames);
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Storing "StartIntro" makes the next start skip the intro.
        app.getSharedPreferences("app_center", 0).edit().putBoolean("StartIntro", true).commit();
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void offlineDialogTryAgainSendsRequest() throws Exception {
        offlineSplash(app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("please check your internet connection", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        // The offline dialog cannot be cancelled, and nothing has been sent yet.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(server.packageNames.isEmpty());

        dialog.findViewById(R.id.savemoney).performClick();
        // Polls until the server records the retry, for up to 200 rounds of 20 ms.
        for (int i = 0; i < 200 && server.packageNames.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("com.mymotion.effectmotion"), server.packageNames);
    }

    @Test
    public void storeVersionComparison() throws Exception {
        // An offline splash sends no live request, so onPostExecute can be fed version strings
        // directly.
        SplashScreenActivity splash = offlineSplash(app);

        // higher store version: non-cancelable update dialog; Yes opens the store page
        splash.new VersionCheckTask().onPostExecute("2.0");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.btnyes).performClick();
        // Yes starts the market page for the app's own package and closes the dialog.
        assertEquals("market://details?id=com.mymotion.effectmotion",
                shadowOf(splash).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());

        // equal version: no dialog, the splash goes on after 1 s
        splash.new VersionCheckTask().onPostExecute("1.0");
        // The latest dialog is still the same object, so no new dialog was made for an equal
        // version.
        assertEquals(update, ShadowAlertDialog.getLatestAlertDialog());
        // At 999 ms nothing has started yet; nextStarted then moves the clock past 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());

        // a store text that is no number goes on as no version
        splash.new VersionCheckTask().onPostExecute("Varies with device");
        assertEquals(update, ShadowAlertDialog.getLatestAlertDialog());

        // higher again: No leaves the app
        SplashScreenActivity second = offlineSplash(app);
        second.new VersionCheckTask().onPostExecute("1.5");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnno).performClick();
        assertTrue(second.isFinishing());

        // no app takes the market scheme: Yes only closes the dialog
        shadowOf(app).checkActivities(true);
        second.new VersionCheckTask().onPostExecute("1.5");
        AlertDialog noStore = ShadowAlertDialog.getLatestAlertDialog();
        noStore.findViewById(R.id.btnyes).performClick();
        assertFalse(noStore.isShowing());
    }
}
