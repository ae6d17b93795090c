/*
 * Describes the Huawei ad platform to the aggregation layer: its names, type id, SDK version and
 * the adapter classes it offers. One shared instance is created on the first instance() call. The
 * adapters call its initSdk before loading, so HwAds.init runs only once.
 */
package com.welvalia.spfan.simaohuawei;

import android.app.Activity;
import android.content.Context;

import com.welvalia.spfan.SimaoAdPlatform;
import com.huawei.hms.ads.HwAds;

import java.util.ArrayList;

public class SimaoPlatformHuawei extends SimaoAdPlatform {
    @Override
    public String analyticsName() {
        return "Huawei";
    }

    @Override
    public int typeId() {
        return 206;
    }

    @Override
    public String typeEnumName() {
        return "ZYAGAdPlatformTypeHuawei";
    }

    @Override
    public String sdkVersion() {
        return "13.4.74.302";
    }

    @Override
    public ArrayList<Class> getAdapterClasses() {
        // Builds a new list on each call, holding the banner, interstitial, rewarded video and SDK
        // splash adapters.
        ArrayList<Class> adapterClasses = new ArrayList<Class>();
        adapterClasses.add(SimaoHuaweiBannerAdapter.class);
        adapterClasses.add(SimaoHuaweiInterstitialAdapter.class);
        adapterClasses.add(SimaoHuaweiVideoAdapter.class);
        adapterClasses.add(SimaoHuaweiSplashAdapter.class);
        return adapterClasses;
    }

    private SimaoPlatformHuawei() {

    }

    private static SimaoPlatformHuawei _instance;

    public static SimaoPlatformHuawei instance() {
        // Created lazily on first use; later calls return the same object.
        if (_instance == null) {
            _instance = new SimaoPlatformHuawei();
        }
        return _instance;
    }

    /**
     * Set right after HwAds.init is called, so later initSdk calls do nothing.
     */
    public boolean isInitSdk = false;

    @Override
    public void onRegisted(Activity activity) {
        super.onRegisted(activity);
    }

    public void initSdk(Context context) {
        if (isInitSdk == false) {
            HwAds.init(context);
            isInitSdk = true;
        }
    }
}
