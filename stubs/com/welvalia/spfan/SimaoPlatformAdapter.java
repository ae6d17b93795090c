// Stand-in for the ad aggregation SDK's SimaoPlatformAdapter: the base of an ad platform's adapter
// for one zone; SimaoAggregate fills in its config, delegate and activity.
package com.welvalia.spfan;

import android.app.Activity;

public abstract class SimaoPlatformAdapter {
    SimaoPlatformConfig config;
    SimaoPlatformAdapterDelegate delegate;
    Activity containerActivity;
    // Set on onReceiveAd, cleared on onFailToReceiveAd.
    boolean received;

    public SimaoPlatformConfig getConfig() {
        return config;
    }

    public SimaoPlatformAdapterDelegate getDelegate() {
        return delegate;
    }

    public Activity getContainerActivity() {
        return containerActivity;
    }

    public abstract void loadAd();

    public void showAd() {
    }

    public boolean isAdAvailable() {
        return received;
    }

    public void unload() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
