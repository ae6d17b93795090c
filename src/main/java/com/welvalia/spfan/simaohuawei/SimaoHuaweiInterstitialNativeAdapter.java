/*
 * Shows a Huawei HMS native ad as a full-screen interstitial overlay that the adapter adds to the
 * host activity. loadAd validates the zone id, starts a NativeAdLoader request and inflates a
 * hidden overlay. When the ad arrives, showNativeAd builds a view for its creative type, places it
 * with a close icon in rootView, and the adapter is marked ready. showAd only makes the overlay
 * visible, while closing, disliking or unloading empties it and clears _ready. The load callback
 * and both close handlers share rootView, nativeInterAdContainer and _ready.
 */
package com.welvalia.spfan.simaohuawei;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformInterstitialAdapter;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;

public class SimaoHuaweiInterstitialNativeAdapter extends SimaoPlatformInterstitialAdapter {
    /**
     * The ad currently shown; showNativeAd destroys the previous one before replacing it, and
     * unload destroys it as well.
     */
    private NativeAd globalNativeInterstitialAd;
    /**
     * Overlay root added to the activity's content; it stays hidden until showAd is called.
     */
    private ViewGroup nativeInterAdContainer;
    /**
     * Inner container inside the overlay that receives the ad view and the close icon.
     */
    private ViewGroup rootView;
    private boolean _ready;

    @Override
    public void loadAd() {
        if ( null == getConfig() || null == getConfig().zoneId || getConfig().zoneId.isEmpty() ) {
            this.getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        SimaoPlatformHuawei.instance().initSdk(getContainerActivity());

        // The request starts before the overlay below exists, and showNativeAd needs rootView and
        // nativeInterAdContainer, so the loaded callback must not run before this method finishes.
        loadAd(getConfig().zoneId);
        // The overlay of an earlier load, and the ad it holds, is dropped before a new one is added.
        if (nativeInterAdContainer != null && nativeInterAdContainer.getParent() != null) {
            ((ViewGroup) nativeInterAdContainer.getParent()).removeView(nativeInterAdContainer);
            _ready = false;
        }
        // Inflated with no parent and then attached through addContentView, so it covers the
        // activity at full size.
        nativeInterAdContainer = (ViewGroup) LayoutInflater.from(getContainerActivity())
                .inflate(getContainerActivity().getResources().getIdentifier("activity_huawei_interstitial", "layout", getContainerActivity().getPackageName()), null);
        getContainerActivity().addContentView(nativeInterAdContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = nativeInterAdContainer.findViewById(R.id.huawei_inter_container);
        // Kept hidden so a loaded ad appears only when showAd is called.
        nativeInterAdContainer.setVisibility(View.GONE);
    }

    private void loadAd(String AdId) {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(getContainerActivity(), AdId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The ad is reported and marked ready only once its view is built; a creative type
                // with no view is reported as a failure.
                if (!showNativeAd(nativeAd)) {
                    // For example, creative type 5 is not in createNativeView's switch, so it ends
                    // up here and _ready stays false.
                    getDelegate().onFailToReceiveAd(SimaoHuaweiInterstitialNativeAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "获取广告失败，不支持的广告类型:" + nativeAd.getCreativeType());
                    return;
                }
                getDelegate().onReceiveAd(SimaoHuaweiInterstitialNativeAdapter.this);
                // The flag is set after the delegate call, so a delegate that checks isAdAvailable
                // inside onReceiveAd still sees false.
                _ready = true;
            }
        }).setAdListener(new AdListener() {
            // Success is handled by the loaded listener above, so this callback stays empty.
            @Override
            public void onAdLoaded() {
                // 广告加载成功
            }
            // Same code mapping as the other adapters, except that codes 6 and 7 mention
            // interstitial instead of banner; unmapped codes fall through to the unknown reason.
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
                    reason = "：插屏广告过期。";
                } else if (errorCode == 7) {
                    reason = "：插屏广告任务下架。";
                } else if (errorCode == 8) {
                    reason = "：HMS Core（APK）版本过低，不支持设置AppInfo。";
                } else {
                    reason = "：未知错误";
                }

                getDelegate().onFailToReceiveAd(SimaoHuaweiInterstitialNativeAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "获取广告失败，错误码:" + errorCode + reason);
            }

            @Override
            public void onAdClicked() {
                getDelegate().onClicked(SimaoHuaweiInterstitialNativeAdapter.this);
            }
        });

        // Video creatives start muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                // 设置视频广告静音
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                // 设置广告“不喜欢”按钮的位置
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                // 是否请求多图片广告
                .setRequestMultiImages(false)
                .build();

        // A new loader is built for every request.
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        AdParam adParam = new AdParam.Builder().build();
        nativeAdLoader.loadAd(adParam);
    }

    /**
     * 展示原生广告; false when its creative type has no view.
     */
    private boolean showNativeAd(NativeAd nativeAd) {
        // 销毁之前的原生广告
        if (globalNativeInterstitialAd != null) {
            // Releases the earlier ad before this one replaces it, so only one ad is held at a
            // time.
            globalNativeInterstitialAd.destroy();
        }
        globalNativeInterstitialAd = nativeAd;
        // 获取原生广告视图
        View nativeView = createNativeView(nativeAd, rootView);
        // Null for unlisted creative types; rootView then keeps whatever it held before, and the
        // caller reports a failure.
        if (nativeView != null) {
            // Disliking the ad and tapping the close icon run the same teardown: both containers
            // are emptied, the overlay is hidden, _ready is cleared and completion is reported.
            nativeAd.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                    rootView.removeView(nativeView);
                    rootView.removeAllViews();

                    if ( null != nativeInterAdContainer ) {
                        // Removes every child of the overlay, rootView included, so the overlay
                        // stays empty until the next loadAd inflates a new one.
                        nativeInterAdContainer.removeAllViews();
                        nativeInterAdContainer.setVisibility(View.GONE);
                    }
                    _ready = false;
                    getDelegate().onComplete(SimaoHuaweiInterstitialNativeAdapter.this);
                }
            });
            // The icon is looked up in the overlay and then added to rootView after the ad view.
            ImageView ivUnLike = nativeInterAdContainer.findViewById(R.id.unlike_iv);
            ivUnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.removeView(nativeView);
                    rootView.removeAllViews();
                    if ( null != nativeInterAdContainer ) {
                        nativeInterAdContainer.removeAllViews();
                        nativeInterAdContainer.setVisibility(View.GONE);
                    }
                    _ready = false;
                    getDelegate().onComplete(SimaoHuaweiInterstitialNativeAdapter.this);
                }
            });
            // Clears any earlier ad view before the new one is added.
            rootView.removeAllViews();
            rootView.addView(nativeView);
            rootView.addView(ivUnLike);
        }
        return nativeView != null;
    }

    @Override
    public void showAd() {
        // Only changes visibility; whether an ad is in place is reported separately by
        // isAdAvailable.
        if (nativeInterAdContainer != null) {
            nativeInterAdContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isAdAvailable() {
        // Set when an ad's view is built; cleared when it is closed, disliked, unloaded or
        // dropped by a new load.
        return _ready;
    }

    /**
     * Destroys the ad and empties the overlay, but the overlay stays attached.
     */
    @Override
    public void unload() {
        // Cleared so the host does not show an overlay that is about to be emptied.
        _ready = false;
        if (globalNativeInterstitialAd != null) {
            globalNativeInterstitialAd.destroy();
        }

        if (nativeInterAdContainer != null) {
            // Children, including rootView, are removed, so a showAd before the next load shows
            // nothing.
            nativeInterAdContainer.removeAllViews();
        }
    }

    /**
     * 根据广告类型创建对应的原生广告视图
     */
    private View createNativeView(NativeAd nativeAd, ViewGroup parent) {
        // Pairs of type values share a factory; for example, 3 and 6 both build the medium view,
        // and any value outside the ten listed returns null.
        int createType = nativeAd.getCreativeType();
        // The type is logged before mapping, including values that turn out to be unsupported.
        Log.i("华为原生插屏","Native ad createType is " + createType);
        switch (createType) {
            case 2:
            case 102: return NativeViewFactory.createImageOnlyAdView(nativeAd, parent);
            case 3:
            case 6:
                return NativeViewFactory.createMediumAdView(nativeAd, parent);
            case 103:
            case 106: return NativeViewFactory.createAppDownloadButtonAdView(nativeAd, parent);
            case 8:
            case 108: return NativeViewFactory.createThreeImagesAdView(nativeAd, parent);
            case 7:
            case 107: return NativeViewFactory.createSmallImageAdView(nativeAd, parent);
            default:
                return null;
        }
    }
}
