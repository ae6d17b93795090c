// Stand-in for the ad aggregation SDK's SimaoPlatformInterstitialAdapter: base of an interstitial adapter.
package com.welvalia.spfan;

public abstract class SimaoPlatformInterstitialAdapter extends SimaoPlatformAdapter {
}
