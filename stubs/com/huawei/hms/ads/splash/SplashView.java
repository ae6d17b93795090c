// Stand-in for the Huawei Ads SDK's SplashView: loads from HwAds.inventory, shows a plain
// placeholder in place of the ad and dismisses itself after its display time. Slogan, logo, media
// name and audio focus are taken and ignored.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends FrameLayout {
    public static final int DISPLAY_TIME = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener adDisplayListener;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    public void setSloganResId(int sloganResId) {
    }

    public void setLogo(View logo) {
    }

    public void setLogoResId(int logoResId) {
    }

    public void setMediaNameResId(int mediaNameResId) {
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    /**
     * Orientation and adParam are ignored here and the answer comes after
     * HwAds.responseDelayMillis, whereas the HMS SplashView requests an ad from the network for
     * that orientation and those parameters.
     */
    public void load(final String slotId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!HwAds.inventory.containsKey(slotId)) {
                    listener.onAdFailedToLoad(3);
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("开屏广告");
                ad.setTextSize(24);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
                ad.setGravity(Gravity.CENTER);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDisplayListener.onAdClick();
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdLoaded();
                adDisplayListener.onAdShowed();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeAllViews();
                        listener.onAdDismissed();
                    }
                }, DISPLAY_TIME);
            }
        }, HwAds.responseDelayMillis);
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
