// Stand-in for the Huawei Ads SDK's BannerAdSize: only the 360x57 size the banner adapter asks for.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();

    private BannerAdSize() {
    }
}
