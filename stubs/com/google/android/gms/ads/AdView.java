package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/** Stand-in for the ad SDK's banner (play-services-ads is not served here): a view of the ad's size in one colour. */
public class AdView extends View {
    private AdSize adSize = AdSize.BANNER;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK uses the id to pick the ad.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void loadAd(AdRequest request) {
        // Succeeds at once, with no network request.
        loaded = true;
        invalidate();
    }

    public void pause() {
        Log.i("Ads", "banner paused");
    }

    public void resume() {
        Log.i("Ads", "banner resumed");
    }

    public void destroy() {
        loaded = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) {
            canvas.drawColor(Color.rgb(255, 193, 7));
        }
    }
}
