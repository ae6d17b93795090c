// Stand-in for the ad aggregation SDK's SimaoAggregate: its backend is the file remote_configs.json
// beside this class, listing per app key each zone's name, type, platform, appId and zoneId.
package com.welvalia.spfan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SimaoAggregate {
    public enum ZoneType { Banner, Interstitial, Video, Splash }

    public enum ErrorType { AdZoneIdEmpty, PlatformAdFailed }

    public static class Logger {
        public void log(String message) {
            Log.i("SimaoAggregate", message);
        }
    }

    private static final Logger logger = new Logger();
    private static SimaoAggregate _instance;

    public ISimaoAggregateDelegate delegate;
    // Zone name -> config, filled by refreshRemoteConfigs.
    public final Map<String, SimaoPlatformConfig> zones = new HashMap<>();
    private final Map<Integer, SimaoAdPlatform> platforms = new HashMap<>();
    // Zone name -> the adapter startZone made for it.
    private final Map<String, SimaoPlatformAdapter> adapters = new HashMap<>();
    private String appKey;
    private Application application;

    public static SimaoAggregate instance() {
        if (_instance == null) {
            _instance = new SimaoAggregate();
        }
        return _instance;
    }

    public static Logger getLogger() {
        return logger;
    }

    public void init(Activity activity, String appKey) {
        this.appKey = appKey;
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void registerPlatform(SimaoAdPlatform platform, Activity activity) {
        platforms.put(platform.typeId(), platform);
        platform.onRegisted(activity);
    }

    public void refreshRemoteConfigs() {
        JSONArray list;
        try (InputStream in = SimaoAggregate.class.getResourceAsStream("remote_configs.json")) {
            list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray(appKey);
            if (list == null) {
                delegate.onRefreshRemoteConfigFailed("未知的appKey：" + appKey);
                return;
            }
            zones.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject zone = list.getJSONObject(i);
                zones.put(zone.getString("name"), new SimaoPlatformConfig(zone.getString("name"),
                        ZoneType.valueOf(zone.getString("type")), zone.getString("zoneId"),
                        zone.getString("appId"), zone.getInt("platform")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        delegate.onRefreshRemoteConfigSucccess();
    }

    public void startZone(String zoneName, ZoneType type, Activity activity) {
        SimaoPlatformConfig config = zones.get(zoneName);
        if (config == null) {
            delegate.onFailToReceiveAd(new SimaoPlatformConfig(zoneName, type, null, null, 0), ErrorType.AdZoneIdEmpty);
            return;
        }
        Class<?> base = type == ZoneType.Banner ? SimaoPlatformBannerAdapter.class
                : type == ZoneType.Interstitial ? SimaoPlatformInterstitialAdapter.class
                : type == ZoneType.Video ? SimaoPlatformVideoAdapter.class
                : SimaoPlatformSplashAdapter.class;
        SimaoPlatformAdapter adapter = null;
        try {
            for (Class<?> adapterClass : platforms.get(config.platformTypeId).getAdapterClasses()) {
                if (base.isAssignableFrom(adapterClass)) {
                    adapter = (SimaoPlatformAdapter) adapterClass.getDeclaredConstructor().newInstance();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        adapter.config = config;
        adapter.delegate = adapterDelegate;
        adapter.containerActivity = activity;
        adapters.put(zoneName, adapter);
        delegate.onAdRequest(config);
        adapter.loadAd();
    }

    public void showZone(String zoneName) {
        SimaoPlatformAdapter adapter = adapters.get(zoneName);
        if (adapter == null || !adapter.isAdAvailable()) {
            SimaoPlatformConfig config = adapter != null ? adapter.getConfig() : zones.get(zoneName);
            if (config == null) {
                config = new SimaoPlatformConfig(zoneName, null, null, null, 0);
            }
            delegate.onFailToReceiveAd(config, ErrorType.PlatformAdFailed);
            return;
        }
        if (adapter instanceof SimaoPlatformBannerAdapter) {
            View bannerView = ((SimaoPlatformBannerAdapter) adapter).bannerView;
            if (bannerView.getParent() == null) {
                adapter.getContainerActivity().addContentView(bannerView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            bannerView.setVisibility(View.VISIBLE);
        } else {
            adapter.showAd();
        }
        delegate.onAdDisplay(adapter.getConfig());
    }

    public void hideBanner(String zoneName) {
        ((SimaoPlatformBannerAdapter) adapters.get(zoneName)).bannerView.setVisibility(View.GONE);
    }

    private void loadAgain(SimaoPlatformAdapter adapter) {
        if (adapter.getConfig().zoneType == ZoneType.Video || adapter.getConfig().zoneType == ZoneType.Interstitial) {
            adapter.loadAd();
        }
    }

    private final SimaoPlatformAdapterDelegate adapterDelegate = new SimaoPlatformAdapterDelegate() {
        @Override
        public void onReceiveAd(SimaoPlatformAdapter adapter) {
            adapter.received = true;
            delegate.onAdReceived(adapter.getConfig());
        }

        @Override
        public void onFailToReceiveAd(SimaoPlatformAdapter adapter, ErrorType error) {
            adapter.received = false;
            delegate.onFailToReceiveAd(adapter.getConfig(), error);
        }

        @Override
        public void onFailToReceiveAd(SimaoPlatformAdapter adapter, ErrorType error, String message) {
            getLogger().log(adapter.getConfig() + "：" + message);
            onFailToReceiveAd(adapter, error);
        }

        @Override
        public void onClicked(SimaoPlatformAdapter adapter) {
            delegate.onAdClick(adapter.getConfig());
        }

        @Override
        public void onSkipped(SimaoPlatformAdapter adapter) {
            delegate.onAdSkipped(adapter.getConfig());
            loadAgain(adapter);
        }

        @Override
        public void onComplete(SimaoPlatformAdapter adapter) {
            delegate.onAdComplete(adapter.getConfig());
            loadAgain(adapter);
        }
    };

    // Passes an activity's pause and resume to the adapters running on it.
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            for (SimaoPlatformAdapter adapter : adapters.values()) {
                if (adapter.getContainerActivity() == activity) {
                    adapter.onResume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (SimaoPlatformAdapter adapter : adapters.values()) {
                if (adapter.getContainerActivity() == activity) {
                    adapter.onPause();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
