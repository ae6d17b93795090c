// Stand-in for the ad aggregation SDK's ISimaoAggregateDelegate: what the SDK tells the game about
// its remote config and its ad zones.
package com.welvalia.spfan;

public interface ISimaoAggregateDelegate {
    void onRefreshRemoteConfigSucccess();

    void onRefreshRemoteConfigFailed(String error);

    void onAdDisplay(SimaoPlatformConfig platform);

    void onAdRequest(SimaoPlatformConfig platform);

    void onAdComplete(SimaoPlatformConfig platform);

    void onAdSkipped(SimaoPlatformConfig platform);

    void onAdReceived(SimaoPlatformConfig platform);

    void onAdClick(SimaoPlatformConfig platform);

    void onFailToReceiveAd(SimaoPlatformConfig platform, SimaoAggregate.ErrorType error);
}
