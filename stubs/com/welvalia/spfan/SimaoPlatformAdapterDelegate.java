// Stand-in for the ad aggregation SDK's adapter delegate: the events an adapter reports to the SDK.
package com.welvalia.spfan;

public interface SimaoPlatformAdapterDelegate {
    void onReceiveAd(SimaoPlatformAdapter adapter);

    void onFailToReceiveAd(SimaoPlatformAdapter adapter, SimaoAggregate.ErrorType error);

    void onFailToReceiveAd(SimaoPlatformAdapter adapter, SimaoAggregate.ErrorType error, String message);

    void onClicked(SimaoPlatformAdapter adapter);

    void onSkipped(SimaoPlatformAdapter adapter);

    void onComplete(SimaoPlatformAdapter adapter);
}
