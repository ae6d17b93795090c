/*
 * Shows a Huawei native ad as a full-screen splash with a five-second skip countdown, and reports
 * receipt, failure, clicks and completion to the delegate. loadAd checks the config, initialises
 * the SDK, posts a 2000 ms timeout message to the weak handler and then requests one native ad.
 * When the ad arrives, the timeout is cancelled and initAdLayout builds the splash view, makes it
 * the activity's content and starts the countdown. The countdown ending, a tap on the countdown, a
 * dislike, the timeout firing with no ad, and a resume after a pause all end the splash through
 * complete(), which reports onComplete once.
 */
package com.welvalia.spfan.simaohuawei;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformSplashAdapter;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;

/**
 * 华为自定义开屏（信息流方式）
 */
public class SimaoHuaweiNativeSplashAdapter extends SimaoPlatformSplashAdapter implements WeakHandler.IHandler {
    /**
     * The only message code posted to mHandler, and the only one handleMsg acts on.
     */
    private static final int MSG_GO_MAIN = 1;
    /**
     * Load timeout in milliseconds, since it is the delay passed to sendEmptyMessageDelayed. If no
     * native ad has arrived 2 s after loadAd, the splash ends.
     */
    private static final int AD_TIME_OUT = 2000;
    /**
     * Set when a native ad arrives. After that, a timeout message does nothing, because handleMsg
     * only completes while this is false.
     */
    private boolean mHasLoaded;
    /**
     * Set once completion is reported, so it is reported once and an ad that arrives later is
     * dropped.
     */
    private boolean mHasCompleted;
    // 用WeakHandler处理开屏的超时跳转。
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * The ad currently shown. initAdLayout destroys the previous ad before storing a new one, and
     * unload destroys it.
     */
    private NativeAd globalNativesplashAd;
    /**
     * 开屏View
     */
    private View view;

    /**
     * Set by onPause and never cleared, so every resume after the first pause ends the splash.
     */
    private boolean _paused = false;

    /**
     * Builds and shows the splash for one loaded ad. It picks the landscape or portrait layout
     * from the current configuration and fills its container through createNativeView. It then
     * sets the inflated layout as the activity's whole content view, replacing whatever was shown
     * before.
     */
    private void initAdLayout(NativeAd addata) {
        // Destroying the old ad first keeps only one NativeAd alive if this runs for a second
        // loaded ad.
        if (globalNativesplashAd != null) {
            globalNativesplashAd.destroy();
        }
        globalNativesplashAd = addata;
        ScaleLayout splashContainer = null;
        LinearLayout nativeAdContainer = null;
        View nativeAdLayout = null;
        int orientation = getContainerActivity().getResources().getConfiguration().orientation;
        // 适配横屏
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            this.view = LayoutInflater.from(getContainerActivity()).inflate(R.layout.activity_splash_hw_native_hor, null);
            splashContainer = view.findViewById(R.id.splash_container);
            nativeAdLayout = createNativeView(addata, splashContainer);
            if (nativeAdLayout != null) {
                splashContainer.addView(nativeAdLayout);
            }
        }
        // 适配竖屏
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            this.view = LayoutInflater.from(getContainerActivity()).inflate(R.layout.activity_splash_hw_native, null);
            nativeAdContainer = view.findViewById(R.id.splash_container);
            nativeAdLayout = createNativeView(addata, nativeAdContainer);
            if (nativeAdLayout != null) {
                nativeAdContainer.addView(nativeAdLayout);
            }
        }
        getContainerActivity().setContentView(view);
        // 有广告View时，设置屏蔽反馈的回调。
        if (nativeAdLayout != null) {
            globalNativesplashAd.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                    // Hiding the view and reporting completion mirrors the countdown end, so a
                    // dislike counts as leaving the splash.
                    view.setVisibility(View.GONE);
                    complete();
                }
            });
        }
        // 广告展示时需要添加计时器
        CountdownView countdownView = this.view.findViewById(R.id.countdown_view);
        // The countdown starts at 5 with the skip text appended to the number. timeStart begins
        // counting at once, and reaching the end hides the splash and completes it.
        countdownView.setMaxTime(5).setConcatStr("s跳过")
                .setBgStyle(CountdownView.BgStyle.FILL)
                .setBgColor(Color.BLACK)
                .setBgCorner(40)
                .setEndListener(new CountdownView.CountdownEndListener() {
                    @Override
                    public void countdownEnd() {
                        view.setVisibility(View.GONE);
                        complete();
                    }
                }).timeStart();

        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is stopped before completing, so it does not keep running after a
                // manual skip. complete() reports only once, even if the end listener runs as
                // well.
                countdownView.timeEnd();
                v.setVisibility(View.GONE);
                complete();
            }
        });

    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public void loadAd() {
        Log.e("开屏", "加载自定义开屏");
        // appId and zoneId must both be non-null and non-empty. Otherwise the failure is reported
        // at once, and neither the timeout nor the request is started.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            Log.e("开屏", "请求发生错误");
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        // The SDK is initialised at most once, guarded by the platform singleton's isInitSdk flag.
        SimaoPlatformHuawei.instance().initSdk(getContainerActivity());
        // 倒计时结束后如果仍未获取广告，请求超时，结束开屏。
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // The timeout is posted before the request starts.
        loadSplashAd(this.getConfig().zoneId);
    }

    /**
     * 加载开屏广告。
     *
     * @param adslotId 广告位ID。
     */
    private void loadSplashAd(String adslotId) {
        // The loader reports through two listeners: the loaded listener receives the NativeAd
        // itself, while the AdListener receives failures and clicks.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(getContainerActivity(), adslotId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // An ad that arrives after the splash has ended is not shown.
                if (mHasCompleted) {
                    // The late ad is destroyed rather than kept, since no field holds it and
                    // nothing else would destroy it.
                    nativeAd.destroy();
                    return;
                }
                // 广告加载完成，取消超时跳转。
                mHasLoaded = true;
                // Passing null removes every pending message, so the 2000 ms timeout can no longer
                // end the splash.
                mHandler.removeCallbacksAndMessages(null);
                // 显示开屏广告
                getDelegate().onReceiveAd(SimaoHuaweiNativeSplashAdapter.this);
                // onReceiveAd is reported before the layout is built and the countdown starts.
                initAdLayout(nativeAd);
            }
        })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        // Codes 0 to 8 each get a fixed reason text, and any other code gets the
                        // unknown-error text. The delegate receives one message with the code
                        // followed by that reason.
                        String errorReason;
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
                            errorReason = "：插屏广告过期。";
                        } else if (errorCode == 7) {
                            errorReason = "：插屏广告任务下架。";
                        } else if (errorCode == 8) {
                            errorReason = "：HMS Core（APK）版本过低，不支持设置AppInfo。";
                        } else {
                            errorReason = "：未知错误";
                        }
                        getDelegate().onFailToReceiveAd(SimaoHuaweiNativeSplashAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "获取广告失败，错误码:" + errorCode + errorReason);
                        // Removing the timeout after a failure stops handleMsg from also reporting
                        // completion, since mHasLoaded is still false.
                        mHandler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void onAdClicked() {
                        getDelegate().onClicked(SimaoHuaweiNativeSplashAdapter.this);
                    }
                });

        // Video ads start muted, and a single image is requested rather than several.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build(); // 是否以静音模式启动视频
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2) // 设置广告选择图标显示的位置
                .setVideoConfiguration(videoConfiguration) // 配置视频广告中视频的参数
                .setRequestMultiImages(false) // 不请求多图
                .build(); // 构造NativeAdConfiguration
        // The request uses a default AdParam. Its result arrives only through the listeners set
        // above.
        builder.setNativeAdOptions(adConfiguration).build().loadAd(new AdParam.Builder().build());
    }

    @Override
    public void showAd() {

    }

    @Override
    public void unload() {
        // All pending handler messages are dropped first, so no timeout fires after unload.
        mHandler.removeCallbacksAndMessages(null);
        if (globalNativesplashAd != null) {
            globalNativesplashAd.destroy();
        }
        // view stays null if no ad was ever laid out. Otherwise the countdown is stopped and the
        // root layout's children are removed.
        if (view != null) {
            ((CountdownView) view.findViewById(R.id.countdown_view)).timeEnd();
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The timeout only ends the splash while no ad has arrived. Once an ad has loaded, the
        // countdown or the user decides when the splash ends.
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                complete();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        _paused = true;
    }

    @Override
    public void onResume() {
        // Ends the splash, unless it has already ended, before the base resume runs. A resume
        // with no earlier pause does nothing here.
        if (_paused) {
            complete();
        }
        super.onResume();
    }

    /**
     * Reports completion at most once.
     */
    private void complete() {
        if (!mHasCompleted) {
            mHasCompleted = true;
            getDelegate().onComplete(this);
        }
    }

    private View createNativeView(NativeAd nativeAd, ViewGroup parent) {
        // 根据广告的类型，使用不同的模板去做view填充。
        int createType = nativeAd.getCreativeType();
        Log.i("华为原生插屏", "Native ad createType is " + createType);
        if (createType == 2 || createType == 102) {
            // 大图广告。
            return NativeViewFactory.createImageOnlyAdView(nativeAd, parent);
        } else if (createType == 3 || createType == 6) {
            // 中图广告。
            return NativeViewFactory.createMediumAdView(nativeAd, parent);
        } else if (createType == 103 || createType == 106) {
            // 具有下载按钮的广告。
            return NativeViewFactory.createAppDownloadButtonAdView(nativeAd, parent);
        } else if (createType == 7 || createType == 107) {
            // 小图广告。
            return NativeViewFactory.createSmallImageAdView(nativeAd, parent);
        } else if (createType == 8 || createType == 108) {
            // 三个小图广告。
            return NativeViewFactory.createThreeImagesAdView(nativeAd, parent);
        }
        return null;
    }
}
