// Stand-in for the Huawei Ads SDK's NativeAdLoader: loads a native ad for a slot from
// HwAds.inventory. Its options are taken and ignored.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/**
 * After HwAds.responseDelayMillis on the main looper, loadAd gives the loaded listener a NativeAd
 * with the slot's stored creative type, or calls onAdFailed(3); the AdParam is ignored.
 */
public class NativeAdLoader {
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HwAds.inventory.containsKey(builder.slotId)) {
                    int creativeType = HwAds.inventory.get(builder.slotId);
                    builder.loadedListener.onNativeAdLoaded(new NativeAd(creativeType, builder.adListener));
                } else {
                    builder.adListener.onAdFailed(3);
                }
            }
        }, HwAds.responseDelayMillis);
    }

    public static class Builder {
        private final String slotId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String slotId) {
            this.slotId = slotId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration options) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
