// Stand-in for the Huawei Ads SDK's BannerView: loads from HwAds.inventory and then shows a plain
// placeholder with a close control in place of the ad. Its size and refresh are taken and ignored.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

/**
 * Loading waits HwAds.responseDelayMillis on the main looper, then reports error 3 for a slot
 * missing from HwAds.inventory, or replaces its children and calls onAdLoaded; a tap on the ad
 * reports onAdClicked and a tap on the close control reports onAdClosed.
 */
public class BannerView extends FrameLayout {
    private String adId;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
    }

    public void setBannerRefresh(long bannerRefresh) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!HwAds.inventory.containsKey(adId)) {
                    adListener.onAdFailed(3);
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("广告");
                ad.setTextColor(Color.BLACK);
                ad.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
                ad.setGravity(Gravity.CENTER);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdClicked();
                    }
                });
                TextView close = new TextView(getContext());
                close.setText("关闭");
                close.setTextColor(Color.WHITE);
                close.setBackgroundColor(Color.DKGRAY);
                close.setPadding(12, 4, 12, 4);
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdClosed();
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.END));
                adListener.onAdLoaded();
            }
        }, HwAds.responseDelayMillis);
    }

    public void destroy() {
        removeAllViews();
    }
}
