/*
 * Shows a full-screen ad at launch and then hands over to the game activity. onCreate starts
 * loading the ad and a 2.8-second countdown. When the countdown ends, the ad is shown if it is
 * ready, and closing it opens AndroidLauncher; otherwise AndroidLauncher opens at once. Either way
 * this activity finishes, so Back does not return to it.
 */
package com.mj.speed.blue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {
    private final String admobIdFull = "ca-app-pub-0000000000000000/1111111111";
    private InterstitialAd interstitialAd;
    private CountDownTimer timer;

    private void loadFullAdmob() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(admobIdFull);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(Splash.this, AndroidLauncher.class);
                startActivity(intent);
                finish();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showFullAdmob() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, AndroidLauncher.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFullAdmob();
        // The one-second ticks do nothing; only onFinish after 2800 ms matters, and it gives the
        // ad that long to load.
        timer = new CountDownTimer(2800L, 1000L){
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showFullAdmob();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from showing an ad or starting the game after this activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }
}
