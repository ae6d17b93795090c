/*
 * Loads and shows a Huawei rewarded video, and reports load results, opening and the final outcome
 * to the delegate. loadAd creates a new RewardAd for the zone each time and reports receipt or
 * failure. showAd must come after loadAd, since it uses that RewardAd. isCompleted records whether
 * the reward callback fired during a showing; on close the delegate gets onComplete if it did and
 * onSkipped if not.
 */
package com.welvalia.spfan.simaohuawei;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformVideoAdapter;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

/**
 * 华为激励视频
 */
public class SimaoHuaweiVideoAdapter extends SimaoPlatformVideoAdapter {
    private RewardAd rewardAd;
    /**
     * Set by onRewarded and cleared on each close, so every showing starts unrewarded.
     */
    private boolean isCompleted = false;

    @Override
    public boolean isAdAvailable() {
        // Needs a RewardAd created by loadAd that the SDK reports as loaded, so it is false after
        // unload.
        return rewardAd != null && rewardAd.isLoaded();
    }

    @Override
    public void loadAd() {
        // Unlike the splash adapters, only zoneId is checked here.
        if (getConfig() == null || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        SimaoPlatformHuawei.instance().initSdk(getContainerActivity());

        // Each load replaces the previous RewardAd, so isAdAvailable and showAd follow the newest
        // request.
        rewardAd = new RewardAd(getContainerActivity(), getConfig().zoneId);
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                String errorReason;
                // Same mapping as the splash adapters: codes 0 to 8 have fixed reasons, and any
                // other code gets the unknown-error text.
                if (errorCode == 0) {
                    errorReason = "：内部错误。";
                } else if (errorCode == 1) {
                    errorReason = ":无效的广告请求，如未设置广告位ID、Banner广告尺寸无效等。";
                } else if (errorCode == 2) {
                    errorReason = "：由于网络连接错误导致广告请求失败。";
                } else if (errorCode == 3) {
                    errorReason = "：广告请求成功，但是服务器没有返回可用的广告素材。";
                } else if (errorCode == 4) {
                    errorReason = "：广告正在请求中，不能重复发起请求。";
                } else if (errorCode == 5) {
                    errorReason = "：API版本不在广告服务支持范围内。";
                } else if (errorCode == 6) {
                    errorReason = "：Banner广告过期。";
                } else if (errorCode == 7) {
                    errorReason = "：Banner广告任务下架。";
                } else if (errorCode == 8) {
                    errorReason = "：HMS Core（APK）版本过低，不支持设置AppInfo。";
                } else {
                    errorReason = "：未知错误";
                }
                getDelegate().onFailToReceiveAd(SimaoHuaweiVideoAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "获取激励广告失败：" + errorCode + errorReason);
            }

            @Override
            public void onRewardedLoaded() {
                getDelegate().onReceiveAd(SimaoHuaweiVideoAdapter.this);
            }
        };
        AdParam adParam = new AdParam.Builder().build();
        rewardAd.loadAd(adParam, rewardAdLoadListener);
    }

    @Override
    public void showAd() {

        VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
        builder.setAutoPlayNetwork(0);
        // 启动时不静音
        builder.setStartMuted(false);
        // The video configuration is applied on every show, before show is called.
        rewardAd.setVideoConfiguration(builder.build());
        // Opening the ad is what the delegate receives as onClicked.
        RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                // 激励广告展示打开
                getDelegate().onClicked(SimaoHuaweiVideoAdapter.this);
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
            }

            @Override
            public void onRewardAdClosed() {
                // 激励广告展示关闭
                if (isCompleted == false) {
                    // Closing without a reward counts as a skip. For example, open then close
                    // gives onClicked then onSkipped, while open, reward, close gives onClicked
                    // then onComplete.
                    getDelegate().onSkipped(SimaoHuaweiVideoAdapter.this);
                } else {
                    getDelegate().onComplete(SimaoHuaweiVideoAdapter.this);
                }
                // Resetting here keeps one showing's reward from counting for the next.
                isCompleted = false;
            }

            @Override
            public void onRewarded(Reward reward) {
                // 激励广告达到发放标准回调
                isCompleted = true;
            }
        };
        rewardAd.show(getContainerActivity(), rewardAdStatusListener);
    }

    @Override
    public void unload() {
        if (rewardAd != null) {
            // Only the reference is dropped, so isAdAvailable returns false until the next load.
            rewardAd = null;
        }
    }
}
