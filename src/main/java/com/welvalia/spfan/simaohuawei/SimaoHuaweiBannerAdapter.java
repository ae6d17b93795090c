/*
 * Loads a Huawei HMS banner into a FrameLayout that the adapter builds itself, and hands that
 * frame to the base adapter as bannerView. loadAd must run first. It checks the zone id,
 * initialises the SDK, inflates the layout, configures the BannerView and starts the request.
 * After that, adListener forwards load, failure, click and close events to the delegate. unload
 * destroys the BannerView.
 */
package com.welvalia.spfan.simaohuawei;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformBannerAdapter;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

/**
 * 华为Banner广告
 */
public class SimaoHuaweiBannerAdapter extends SimaoPlatformBannerAdapter {
    /**
     * Wrapper that becomes the inherited bannerView; it holds the inflated layout, not the
     * BannerView itself.
     */
    private FrameLayout mBannerContainer;
    private BannerView mbannerView;

    
    @Override
    public void loadAd() {
        // The inherited bannerView is assigned further down, so after one load every later call
        // returns here without starting a new request.
        if ( null != bannerView )
            return;

        // A missing config, a null zone id or an empty zone id is reported as AdZoneIdEmpty before
        // the SDK is touched.
        if (null == getConfig() || null == getConfig().zoneId || getConfig().zoneId.isEmpty()) {
            this.getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        SimaoPlatformHuawei.instance().initSdk(getContainerActivity());

        mBannerContainer = new FrameLayout(getContainerActivity());
        LayoutInflater inflater = LayoutInflater.from(getContainerActivity());
        // Inflated against the frame for its layout params but with attachToRoot false, so it is
        // added explicitly below.
        View bannerview = inflater.inflate(R.layout.activity_banner, mBannerContainer, false);
        mBannerContainer.removeAllViews();
        mBannerContainer.addView(bannerview);
        // The BannerView is looked up by resource name at runtime, in the host package.
        mbannerView = bannerview.findViewById(getContainerActivity().getResources().getIdentifier("banner_view", "id", getContainerActivity().getPackageName()));
        mbannerView.setBannerRefresh(0);
        mbannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        mbannerView.setAdId(getConfig().zoneId);
        mbannerView.setAdListener(adListener);

        // Assigned before the request starts, so the host already has a view to place while the ad
        // is pending.
        this.bannerView = mBannerContainer;
        AdParam adParam = new AdParam.Builder().build();
        mbannerView.loadAd(adParam);
    }

    @Override
    public void unload() {
        if ( null != mbannerView )
            mbannerView.destroy();
    }

    /**
     * Fixed floor handed to the base class for its auto-refresh timing.
     */
    @Override
    public float minAutoRefreshInterval() {
        return 60.0F;
    }

    @Override 
    public boolean autoRefreshStoppable() {
        return true;
    }

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // 广告加载成功
            getDelegate().onReceiveAd(SimaoHuaweiBannerAdapter.this);
        }
        // Codes 0 to 8 each get a fixed reason suffix and any other code gets the unknown-error
        // suffix; for example, code 2 produces "获取广告失败，错误码:2" followed by the network-error
        // reason.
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

            getDelegate().onFailToReceiveAd(SimaoHuaweiBannerAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "获取广告失败，错误码:" + errorCode + reason);
        }
        @Override
        public void onAdClicked() {
            // 广告点击回调
            getDelegate().onClicked(SimaoHuaweiBannerAdapter.this);
        }
        @Override
        public void onAdOpened() {
            // 广告展开回调
        }
        @Override
        public void onAdLeave() {
            // 广告离开时触发的回调,用户跳转到第三方应用
        }
        // A closed banner is reported to the delegate as skipped, not as completed.
        @Override
        public void onAdClosed() {
            // 广告关闭时触发的回调,如点击了关闭按钮
            getDelegate().onSkipped(SimaoHuaweiBannerAdapter.this);
        }
    };
}
