// Stand-in for the ad aggregation SDK's SimaoPlatformBannerAdapter: a banner adapter hands its view
// over in bannerView.
package com.welvalia.spfan;

import android.view.View;

public abstract class SimaoPlatformBannerAdapter extends SimaoPlatformAdapter {
    public View bannerView;

    public abstract float minAutoRefreshInterval();

    public abstract boolean autoRefreshStoppable();
}
