/*
 * Forwards the game's ad requests to the SimaoAggregate singleton as static calls. Two platforms
 * are registered with an activity, the remote configuration is refreshed, and each zone is started
 * under its ad type with an activity. The three show methods make the same showZone call with only
 * the zone name, so the kind of ad that appears depends on how that zone was started.
 */
package com.pelvarex;

import android.app.Activity;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.simaohuawei.SimaoPlatformHuawei;
import com.welvalia.spfan.simaohuawei.SimaoPlatformHuaweiNative;

/**
 * Static glue between TelnodexAd and the ad aggregation SDK.
 */
public class ZYAGInitializer {
    public static void registerPlatformsNoProtocol(Activity activity) {
        // The standard and the native platform are registered in this order, each bound to the
        // given activity.
        SimaoAggregate.instance().registerPlatform(SimaoPlatformHuawei.instance(), activity);
        SimaoAggregate.instance().registerPlatform(SimaoPlatformHuaweiNative.instance(), activity);
    }

    public static void refreshRemoteConfigs() {
        SimaoAggregate.instance().refreshRemoteConfigs();
    }

    public static void initVideo(String zoneName, Activity activity) {
        SimaoAggregate.instance().startZone(zoneName, SimaoAggregate.ZoneType.Video, activity);
    }

    public static void initBanner(String zoneName, Activity activity) {
        SimaoAggregate.instance().startZone(zoneName, SimaoAggregate.ZoneType.Banner, activity);
    }

    public static void initInterstitial(String zoneName, Activity activity) {
        SimaoAggregate.instance().startZone(zoneName, SimaoAggregate.ZoneType.Interstitial, activity);
    }

    public static void showVideo(String zoneName) {
        SimaoAggregate.instance().showZone(zoneName);
    }

    public static void showBannner(String zoneName) {
        SimaoAggregate.instance().showZone(zoneName);
    }

    public static void showInterstitial(String zoneName) {
        SimaoAggregate.instance().showZone(zoneName);
    }

    public static void hideBanner(String zoneName) {
        SimaoAggregate.instance().hideBanner(zoneName);
    }
}
