/*
 * Wraps a Huawei HMS InterstitialAd. loadAd validates the zone id, initialises the SDK, creates a
 * fresh InterstitialAd and starts the request. The shared adListener then forwards load, failure,
 * click and close events to the delegate. isAdAvailable reflects the SDK's loaded flag, showAd
 * displays the ad on the container activity, and unload drops the reference.
 */
package com.welvalia.spfan.simaohuawei;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformInterstitialAdapter;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

/**
 * 华为插屏广告
 */
public class SimaoHuaweiInterstitialAdapter extends SimaoPlatformInterstitialAdapter {
    /**
     * Replaced on every loadAd; all instances share the same adListener, so callbacks from an
     * earlier request still report through this adapter.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void loadAd() {
        // A missing config, a null zone id or an empty zone id fails immediately with
        // AdZoneIdEmpty, and no ad object is created.
        if ( null == getConfig() || null == getConfig().zoneId || getConfig().zoneId.isEmpty() ) {
            this.getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        SimaoPlatformHuawei.instance().initSdk(getContainerActivity());

        // Each call builds a new ad object rather than reusing the previous one.
        interstitialAd = new InterstitialAd(getContainerActivity());
        interstitialAd.setAdId(getConfig().zoneId);
        interstitialAd.setAdListener(adListener);
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }

    @Override
    public void showAd() {
        // Requires a prior loadAd, since interstitialAd is only assigned there.
        interstitialAd.show(getContainerActivity());
    }

    @Override
    public boolean isAdAvailable() {
        // False before any load, after unload, and until the SDK marks the request as loaded.
        return null != interstitialAd && interstitialAd.isLoaded();
    }

    @Override
    public void unload() {
        if ( null != interstitialAd ) {
            // After this, isAdAvailable returns false until the next loadAd.
            interstitialAd = null;            
        }
    }

    private final AdListener adListener = new AdListener() {

        // Closing counts as completion for the delegate, whereas the banner adapter reports a
        // close as skipped.
        @Override
        public void onAdClosed() {
            // 广告关闭时触发的回调,如点击了关闭按钮
            getDelegate().onComplete(SimaoHuaweiInterstitialAdapter.this);
        }

        @Override
        public void onAdLoaded() {
            // 广告加载成功
            getDelegate().onReceiveAd(SimaoHuaweiInterstitialAdapter.this);
        }
        // Same mapping as the banner adapter: codes 0 to 8 pick a reason and anything else is
        // unknown; code 4, for example, reports that a request is already in progress.
        @Override
        public void onAdFailed(int errorCode) {
            // 广告加载失败
            String reason = "";
            if (errorCode == 0) {
                reason = "：内部错误。";
            } else if (errorCode == 1) {
                reason = ":无效的广告请求，如未设置广告位ID、Banner广告尺寸无效等。";
            } else if (errorCode == 2) {
                reason = "：由于网络连接错误导致广告请求失败。";
            } else if (errorCode == 3) {
                reason = "：广告请求成功，但是服务器没有返回可用的广告素材。";
            } else if (errorCode == 4) {
                reason = "：广告正在请求中，不能重复发起请求。";
            } else if (errorCode == 5) {
                reason = "：API版本不在广告服务支持范围内。";
            } else if (errorCode == 6) {
                reason = "：Banner广告过期。";
            } else if (errorCode == 7) {
                reason = "：Banner广告任务下架。";
            } else if (errorCode == 8) {
                reason = "：HMS Core（APK）版本过低，不支持设置AppInfo。";
            } else {
                reason = "：未知错误";
            }
            getDelegate().onFailToReceiveAd(SimaoHuaweiInterstitialAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "获取广告失败，错误码:" + errorCode + reason);
        }
        @Override
        public void onAdImpression() {
            // 广告曝光时触发的回调
        }
        @Override
        public void onAdClicked() {
            getDelegate().onClicked(SimaoHuaweiInterstitialAdapter.this);
        }
        @Override
        public void onAdLeave() {
            // 广告离开时触发的回调,用户跳转到第三方应用
        }
        @Override
        public void onAdOpened() {
            // 广告展开回调
        }
    };
}
