/*
 * Starts whatever activity the manifest declares as the app's launcher and checks the splash
 * timing by advancing the main looper's clock by hand. No dialog may show before 2700 ms, an ad
 * dialog must be showing by 2800 ms, and the game activity may start only after that dialog is
 * dismissed.
 */
package com.mj.speed.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherIntentShowsTheAdAfterTwoPointEightSecondsThenOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than a fixed name, so the test follows
        // whichever activity the manifest makes the entry point.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(start, launch).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        assertNull(ShadowDialog.getLatestDialog());
        // The two idleFor calls add up to 2800 ms, which places the ad's delay between 2700 and
        // 2800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AndroidLauncher.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
