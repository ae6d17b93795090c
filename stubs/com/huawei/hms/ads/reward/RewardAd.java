// Stand-in for the Huawei Ads SDK's RewardAd: loads from HwAds.inventory and shows a plain dialog
// in place of the video, where the user may watch to the end or close early. Its video
// configuration is taken and ignored.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.VideoConfiguration;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HwAds.inventory.containsKey(adId)) {
                    loaded = true;
                    listener.onRewardedLoaded();
                } else {
                    listener.onRewardAdFailedToLoad(3);
                }
            }
        }, HwAds.responseDelayMillis);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
    }

    // A shown ad is used up.
    public void show(Activity activity, final RewardAdStatusListener listener) {
        loaded = false;
        listener.onRewardAdOpened();
        new AlertDialog.Builder(activity)
                .setMessage("激励视频")
                .setCancelable(false)
                .setPositiveButton("看完", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRewarded(new Reward());
                        listener.onRewardAdClosed();
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRewardAdClosed();
                    }
                })
                .show();
    }
}
