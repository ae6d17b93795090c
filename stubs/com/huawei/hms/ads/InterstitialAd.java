// Stand-in for the Huawei Ads SDK's InterstitialAd: loads from HwAds.inventory and shows a plain
// dialog in place of the ad.
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading checks HwAds.inventory on the main looper after HwAds.responseDelayMillis; the Context
 * and AdParam are ignored, unlike in the real SDK.
 */
public class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HwAds.inventory.containsKey(adId)) {
                    loaded = true;
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailed(3);
                }
            }
        }, HwAds.responseDelayMillis);
    }

    public boolean isLoaded() {
        return loaded;
    }

    // A shown ad is used up.
    public void show(Activity activity) {
        loaded = false;
        adListener.onAdOpened();
        new AlertDialog.Builder(activity)
                .setMessage("插屏广告")
                .setCancelable(false)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adListener.onAdClosed();
                    }
                })
                .show();
    }
}
