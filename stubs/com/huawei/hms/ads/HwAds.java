// Stand-in for the Huawei Ads SDK's HwAds: instead of the ad server it holds the ad inventory,
// ad slot id -> creative type, that a test may fill; by default no slot has an ad.
package com.huawei.hms.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HwAds {
    public static final Map<String, Integer> inventory = new HashMap<>();
    // How long the ad server takes to answer a load, in ms; 0 by default.
    public static long responseDelayMillis;

    public static void init(Context context) {
    }
}
