// Stand-in for the Huawei Ads SDK's RewardAdLoadListener: the result of a rewarded ad's load.
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
