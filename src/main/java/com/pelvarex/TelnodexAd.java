/*
 * Bridges the game's Unity code to an ad aggregation SDK. create initialises SimaoAggregate with a
 * key against the current Unity activity, registers platforms, installs a delegate and then
 * requests the remote configuration. Only when that configuration arrives does the delegate set up
 * the video, banner and interstitial zones, on the UI thread. The delegate's ad callbacks log each
 * event and forward some of them to a Unity object through UnitySendMessage. The remaining public
 * methods pass a zone name on to ZYAGInitializer to show or hide an ad.
 */
package com.pelvarex;

import android.app.Activity;
import android.util.Log;

import com.welvalia.spfan.ISimaoAggregateDelegate;
import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformConfig;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class TelnodexAd {
    /**
     * Cached after the first successful lookup; if a lookup fails it stays null and the lookup is
     * tried again on the next call.
     */
    private Activity unityActivity;

    /**
     * Reads UnityPlayer's static currentActivity field by reflection; for a static field Field.get
     * ignores its argument, so passing the Class object works. Any of the three caught exceptions
     * is printed, and the method returns whatever is cached, possibly null.
     */
    private Activity getActivity() {
        if (unityActivity == null) {
            try {
                Class<?> mUnityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                Field mCurrentActivityField = mUnityPlayerClass.getDeclaredField("currentActivity");
                unityActivity = (Activity) mCurrentActivityField.get(mUnityPlayerClass);
            } catch (ClassNotFoundException e) {
                System.out.println(e.getMessage());
            } catch (IllegalAccessException e) {
                System.out.println(e.getMessage());
            } catch (NoSuchFieldException e) {
                System.out.println(e.getMessage());
            }
        }
        return unityActivity;
    }

    public void create(String key) {
        //初始化SDK
        SimaoAggregate.instance().init(getActivity(), key);
        Log.i("广告初始化", "key =" + key);
        //注册配置类
        ZYAGInitializer.registerPlatformsNoProtocol(getActivity());
        // The delegate is assigned before refreshRemoteConfigs runs at the end of create, so the
        // success or failure callback of that request has a receiver.
        SimaoAggregate.instance().delegate = new ISimaoAggregateDelegate() {
            @Override
            public void onRefreshRemoteConfigSucccess() {
                SimaoAggregate.getLogger().log("聚合后台配置拉取成功");

                // Zone setup is posted to the activity's UI thread instead of running on the
                // callback's thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        //初始化各广告位
                        ZYAGInitializer.initVideo("视频", getActivity());
                        ZYAGInitializer.initBanner("banner", getActivity());
                        ZYAGInitializer.initInterstitial("插屏", getActivity());


                    }
                });
            }

            // Failure is only logged; the zones stay uninitialised because their setup happens
            // only in the success callback.
            @Override
            public void onRefreshRemoteConfigFailed(String error) {
                //游戏中获取到错误处理
                SimaoAggregate.getLogger().log("聚合后台配置拉取失败：" + error);
            }

            @Override
            public void onAdDisplay(SimaoPlatformConfig platform) {
                if (platform.zoneType == SimaoAggregate.ZoneType.Interstitial || platform.zoneType == SimaoAggregate.ZoneType.Banner) {
                }
                SimaoAggregate.getLogger().log("聚合后台onAdDisplay：" + platform);
                //游戏中获取到广告展示逻辑处理
            }

            @Override
            public void onAdRequest(SimaoPlatformConfig platform) {
                //游戏中获取到广告请求逻辑处理
                SimaoAggregate.getLogger().log("聚合后台onAdRequest：" + platform);
            }

            @Override
            public void onAdComplete(SimaoPlatformConfig platform) {
                //游戏中获取到广告完成逻辑处理
                SimaoAggregate.getLogger().log("聚合后台onAdComplete1：" + platform);
                if (platform.zoneType == SimaoAggregate.ZoneType.Splash) {

                }

                // Video completion is the only completion reported to Unity, with the platform's
                // string form as the argument; other zone types are only logged.
                if (platform.zoneType == SimaoAggregate.ZoneType.Video) {
                    UnityPlayer.UnitySendMessage("Android_Huawei", "OnVideoComplete", platform.toString());
                }
                SimaoAggregate.getLogger().log("聚合后台onAdComplete2：" + platform);
            }


            @Override
            public void onAdSkipped(SimaoPlatformConfig platform) {
                //游戏中获取到广告跳过处理
                SimaoAggregate.getLogger().log("聚合后台onAdSkipped：" + platform);

                // A skipped banner is hidden under the fixed name "banner". For every zone type,
                // Unity then receives a skip message followed by a close message.
                if (platform.zoneType == SimaoAggregate.ZoneType.Banner) {
                    ZYAGInitializer.hideBanner("banner");
                }

                UnityPlayer.UnitySendMessage("Android_Huawei", "OnVideoSkip", platform.toString());
                UnityPlayer.UnitySendMessage("Android_Huawei", "OnVideoClose", platform.toString());
            }
            @Override
            public void onAdReceived(SimaoPlatformConfig platform) {
                SimaoAggregate.getLogger().log("聚合后台onAdReceived：" + platform);
                if (platform.zoneType == SimaoAggregate.ZoneType.Banner
                        || platform.zoneType == SimaoAggregate.ZoneType.Interstitial
                        || platform.zoneType == SimaoAggregate.ZoneType.Video){

                } else if (platform.zoneType == SimaoAggregate.ZoneType.Splash) {

                }
            }

            @Override
            public void onAdClick(SimaoPlatformConfig platform) {
                //游戏中获取到广告被点击逻辑处理
                SimaoAggregate.getLogger().log("聚合后台onAdClick：" + platform);
                // Clicks on any zone type are reported under the same click method name.
                UnityPlayer.UnitySendMessage("Android_Huawei", "OnVideoClick", platform.toString());
            }

            @Override
            public void onFailToReceiveAd(SimaoPlatformConfig platform, SimaoAggregate.ErrorType error) {
                // Sent for every zone type; the platform text, a comma and the error text are
                // joined into the single string argument that UnitySendMessage takes.
                SimaoAggregate.getLogger()
                        .log("聚合后台onFailToReceiveAd：" + platform + ",error=" + error);

                //游戏中获取到无法展示广告逻辑处理
                UnityPlayer.UnitySendMessage("Android_Huawei", "OnVideoDisplayError", platform.toString() + "," + "错误：" + error.toString());
            }

        };
        //初始化拉取后台广告配置
        ZYAGInitializer.refreshRemoteConfigs();
        Log.i("广告初始化完毕", "ZYAGInitializer.refreshRemoteConfigs()");
    }

    /**
     * Shows the zone registered as "视频" in the configuration success callback; no separate load
     * step happens here.
     */
    public void LoadVideo() {
        Log.i("Hello", "显示视频广告");
        ZYAGInitializer.showVideo("视频");
    }

    /**
     * The caller's zone name is passed straight through; of the banner zones, create sets up only
     * "banner".
     */
    public void ShowBannner(String zoneName) {
        Log.i("Hello", "显示视频广告");
        ZYAGInitializer.showBannner(zoneName);
    }

    public void HideBannner(String zoneName) {
        Log.i("Hello", "显示视频广告");
        ZYAGInitializer.hideBanner(zoneName);
    }

    /**
     * The caller's zone name is passed straight through; create sets up the interstitial zone only
     * under "插屏".
     */
    public void showInterstitial(String zoneName) {
        Log.i("Hello", "显示视频广告");
        ZYAGInitializer.showInterstitial(zoneName);
    }
}
