/*
 * Hosts the game inside a full-screen Android activity and turns integer codes from the game into
 * ad, store and exit actions. The game receives this activity as its IHandler, and its sendMessage
 * calls post codes to a Handler. That Handler's handleMessage switches on each code to show or
 * hide the top banner, show or reload the interstitial, open store pages or finish the activity.
 * onCreate builds the layout and both ads, and the banner follows the activity's pause, resume and
 * destroy calls. The back key opens a quit dialog instead of closing at once.
 */
package com.mj.speed.blue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.creativadev.games.chickenworld.ChickenWorld;
import com.creativadev.games.chickenworld.IHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

public class AndroidLauncher extends AndroidApplication implements IHandler {
    public static final int SHOW_BANNER_CENTER = 1;
    public static final int HIDE_BANNER = 2;
    public static final int SHOW_BANNER_BOTTOM = 3;
    public static final int SHOW_BANNER_TOP = 4;
    public static final int INIT_BANNER = 5;
    public static final int LOAD_REVMOB = 6;
    public static final int LOAD_ADMOB = 7;
    public static Tracker tracker;
    private final String admobIdFull = "ca-app-pub-0000000000000000/1111111111";
    private final String admobIdBanner = "ca-app-pub-0000000000000000/2222222222";
    private ChickenWorld chickenWorld;
    private RelativeLayout mainLayout;
    /**
     * Banner view; it is null until onCreate assigns it, which is why hide, show, pause, resume
     * and dispose check it first.
     */
    private AdView mAdView;
    /**
     * Full-screen ad created in onCreate; code 125 reads it without a null check, so that code
     * relies on onCreate having run.
     */
    private InterstitialAd interstitialAd;
    // Message codes sent by the game through IHandler.sendMessage
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 111, 112, 113, 115 and 124 all hide the banner, while 114, 117 and 118 show
            // it; a code not listed in this chain is ignored.
            if (msg.what == 111) {
                hideBanner();
            } else if (msg.what == 112) {
                hideBanner();
            } else if (msg.what == 113) {
                hideBanner();
            } else if (msg.what == 114) {
                showBanner();
            } else if (msg.what == 115) {
                hideBanner();
            } else if (msg.what == 117) {
                showBanner();
            } else if (msg.what == 118) {
                showBanner();
            } else if (msg.what == 116) {
                // Code 116 releases the banner; onDestroy posts this code itself.
                dispose();
            } else if (msg.what == 119) {
                rateGame();
            } else if (msg.what == 120) {
                shareFacebook();
            } else if (msg.what == 121) {
                loadMoreGames();
            } else if (msg.what == 122) {
                buyGame();
            } else if (msg.what == 123) {
                exitAds();
            } else if (msg.what == 124) {
                hideBanner();
            } else if (msg.what == 128) {
                loadFullAdmob();
            } else if (msg.what == 125) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    loadFullAdmob();
                }
            }
        }
    };

    private void buyGame() {

    }

    /**
     * Finishing the activity ends the game screen without showing any ad first.
     */
    private void exitAds() {
        finish();
    }

    /**
     * GONE, rather than INVISIBLE, keeps the hidden banner from taking space in the layout.
     */
    private void hideBanner() {
        Gdx.app.log("LauncherAndroid", "removing banner");
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new request and replaces the listener. Closing a shown ad starts the next
     * load, so after a show another ad is fetched for the next 125. A failed load starts nothing,
     * leaving the next 125 or 128 to retry.
     */
    private void loadFullAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadFullAdmob();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private void loadMoreGames() {
        // Opens a fixed store listing in whichever app handles ACTION_VIEW for the link;
        // startActivity throws if no app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
        startActivity(intent);
    }

    private void shareFacebook() {
    }

    private void rateGame() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the market: scheme with this app's own package name, whereas the quit dialog's Rate
        // button uses an https link.
        intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        startActivity(intent);

    }

    private void showBanner() {
        Gdx.app.log("LauncherAndroid", "showing banner bottom");
        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Buttons are mapped by role: the positive slot holds Cancel, neutral holds Rate and negative
     * holds Quit. Only Quit finishes the activity; Rate opens the store page without quitting.
     */
    private void showQuitDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Quit game?");
        builder.setMessage("If you enjoy using " + getResources()
                .getString(R.string.app_name) + ", please take a moment to rate it. Thanks for your support!");

        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });

        builder.setNeutralButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                final String appPackageName = context.getPackageName();
                final Intent rateIntent
                        = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                context.startActivity(rateIntent);
            }
        });
        builder.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                finish();
            }
        });
        final AlertDialog confirmationDialog = builder.create();
        confirmationDialog.show();
    }

    /**
     * Releases the banner's resources; reached through code 116 on the main thread.
     */
    public void dispose() {
        if (mAdView != null) {
            mAdView.destroy();
            Gdx.app.log("AdsManager", "admob destroyed");
        }
    }

    /**
     * Back never closes the game directly; only the dialog's Quit button does.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mainLayout = new RelativeLayout(this);

        chickenWorld = new ChickenWorld(this);
        // initializeForView starts the game and returns its view instead of setting it as content,
        // so the view can share a layout with the banner.
        View gameView = initializeForView(chickenWorld);

        // The banner starts loading now but stays hidden until the game sends a show code.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(admobIdBanner);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        mAdView.setVisibility(View.GONE);

        // The game view is added first, so the banner, added after it, draws on top of it.
        mainLayout.addView(gameView);
        // The wrap-content banner is pinned to the top edge and centered horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(mAdView, params);

        setContentView(mainLayout);

        // The interstitial starts loading at launch so that code 125 can usually show it at once.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(admobIdFull);
        loadFullAdmob();
    }

    @Override
    protected void onDestroy() {

        // Code 116 is posted rather than run now, so dispose happens later on the main thread; the
        // banner is also destroyed directly below.
        sendMessage(116);
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            // The banner is paused along with the activity so it stops its work while in the
            // background.
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void sendEvent(String action) {
    }

    @Override
    public void sendMessage(int message) {
        // Posts an empty message whose what field is the code; handleMessage handles the codes
        // later on the main thread, in the order they were sent.
        handler.sendEmptyMessage(message);
    }

    @Override
    public void trackScreen(String screen) {

    }
}
