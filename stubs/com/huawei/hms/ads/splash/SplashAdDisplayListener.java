// Stand-in for the Huawei Ads SDK's SplashAdDisplayListener: the events of a splash ad on screen.
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
