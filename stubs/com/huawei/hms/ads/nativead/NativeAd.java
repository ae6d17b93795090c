// Stand-in for the Huawei Ads SDK's NativeAd: a loaded native ad, whose creative type is the one
// HwAds.inventory held for its slot.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    private final int creativeType;
    final AdListener adListener;
    private DislikeAdListener dislikeAdListener;

    NativeAd(int creativeType, AdListener adListener) {
        this.creativeType = creativeType;
        this.adListener = adListener;
    }

    public int getCreativeType() {
        return creativeType;
    }

    // Nothing to release: no real ad material is held.
    public void destroy() {
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
        this.dislikeAdListener = dislikeAdListener;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
