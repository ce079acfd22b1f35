/*
 * Checks the game activity under Robolectric: its full-screen layout, its answers to integer codes
 * sent through sendMessage, the back-key quit dialog and how lifecycle calls reach the banner.
 * Each test gets a fresh activity from the @Before method. The helpers idle the main looper so
 * that posted work has run before any assertion. Results are read from Robolectric's records of
 * started activities, shown dialogs and log lines.
 */
package com.mj.speed.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    private RelativeLayout mainLayout;

    @Before
    public void openGameScreen() {
        // setup runs create through resume, so the banner is already resumed when each test
        // starts.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // The content frame's first child is the launcher's own layout, which holds the game view
        // and the banner.
        mainLayout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void send(int code) {
        launcher.sendMessage(code);
        // Without idling, changes the launcher posts to the main looper would still be pending at
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String viewed() {
        // getNextStartedActivity consumes the intent, so each call reads the activity started
        // since the previous call.
        return shadowOf(launcher).getNextStartedActivity().getDataString();
    }

    private boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void gameScreenIsFullScreenWithTheHiddenBannerOverTheGame() {
        assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(2, mainLayout.getChildCount());
        // Later children of a RelativeLayout draw on top, so the game view at 0 and the banner at
        // 1 put the banner over the game.
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), mainLayout.getChildAt(0));
        AdView banner = (AdView) mainLayout.getChildAt(1);
        assertEquals(View.GONE, banner.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
    }

    @Test
    public void bannerCodesShowAndHideTheBannerAndUnknownCodesChangeNothing() {
        View banner = mainLayout.getChildAt(1);
        // Each pair is a show code then a hide code; 114 and 117 are each paired with two
        // different hide codes.
        int[][] showThenHide = {{114, 111}, {117, 112}, {118, 113}, {114, 115}, {117, 124}};
        for (int[] codes : showThenHide) {
            send(codes[0]);
            assertEquals(View.VISIBLE, banner.getVisibility());
            // 99 must change nothing while the banner is shown.
            send(99);
            assertEquals(View.VISIBLE, banner.getVisibility());
            send(codes[1]);
            assertEquals(View.GONE, banner.getVisibility());
        }
    }

    @Test
    public void rateAndMoreGamesOpenStorePages() {
        send(119);
        assertEquals("market://details?id=com.mj.speed.blue", viewed());
        send(121);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.otherapp", viewed());
    }

    @Test
    public void interstitialShowsWhenLoadedAndLoadsOnRequestAndAfterClosing() {
        // The counts require 125 to show the ad only when one is loaded and otherwise to request a
        // load: shown (1), skipped with a load (still 1), then shown again (2).
        send(125);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        send(125);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        send(125);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // 128 must also request a load, since the next 125 shows a dialog at once.
        send(128);
        send(125);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // Dismissing fires the stub's onAdClosed, and a load must follow it for the fourth dialog
        // to show.
        ShadowDialog.getLatestDialog().dismiss();
        send(125);
        assertEquals(4, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitCodeFinishesTheGame() {
        send(123);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void lifecycleReachesTheBannerAndDestroyDisposesIt() {
        assertTrue(logged("Ads", "banner resumed"));
        controller.pause();
        assertTrue(logged("Ads", "banner paused"));
        controller.stop().destroy();
        // Disposal must come from a posted task, so its log appears only once the looper is idled.
        assertFalse(logged("AdsManager", "admob destroyed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("AdsManager", "admob destroyed"));
    }

    @Test
    public void backShowsTheQuitDialogWhoseButtonsCancelRateAndQuit() {
        launcher.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit game?", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you enjoy using Chicken World, please"));
        // Positive only closes, neutral opens the store page over https, and negative finishes the
        // activity; each press needs a new back press to reopen the dialog.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(launcher.isFinishing());

        launcher.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://play.google.com/store/apps/details?id=com.mj.speed.blue", viewed());

        launcher.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(launcher.isFinishing());
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
