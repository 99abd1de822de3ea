/*
 * Drives the intro through a real splash launch. A local ApiServer built on port 0 has its url
 * stored as api_url before the splash runs, and the intent the splash starts opens
 * AppIntroActivity. Each forward tap must advance the page, both texts and the lit indicator dot,
 * until the third tap records StartIntro, opens MainActivity and finishes the intro.
 */
package com.braranor.meera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

import apiserver.ApiServer;

import com.mymotion.effectmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro, opened by the splash on a first start. */
@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {
    static int litDot(AppIntroActivity intro) {
        // Returns the index of the single lit dot, -1 when none is lit, or -2 once a second lit
        // dot appears, so a page check fails on zero or several lit dots.
        int lit = -1;
        for (int i = 0; i < intro.dots.length; i++) {
            if (((GradientDrawable) intro.dots[i].getDrawable()).getColor().getDefaultColor() == 0xFFFF4081) {
                lit = lit == -1 ? i : -2;
            }
        }
        return lit;
    }

    @Test
    public void forwardWalksThreePagesThenOpensMain() throws Exception {
        ApiServer server = new ApiServer(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_center", 0).edit().putString("api_url", server.url()).commit();
        Intent fromSplash = SplashScreenActivityTest.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        // Stopped as soon as the splash has handed over; the intro runs without it.
        server.stop();
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, fromSplash).setup().get();

        assertEquals(3, intro.pagerAdapter.getCount());
        for (int page = 0; page < 3; page++) {
            assertEquals(page, intro.viewPager.getCurrentItem());
            assertEquals(intro.titles[page], intro.titleText.getText().toString());
            assertEquals(intro.descriptions[page], intro.descriptionText.getText().toString());
            assertEquals(page, litDot(intro));
            intro.findViewById(R.id.intro_iv_forwardnavigation).performClick();
        }
        assertTrue(intro.getSharedPreferences("app_center", 0).getBoolean("StartIntro", false));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
