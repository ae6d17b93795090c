/*
 * Shows Huawei's ready-made splash ad in a SplashView laid over the activity's current content,
 * and reports receipt, failure and completion to the delegate. loadAd rejects a missing appId or
 * zoneId and multi-window mode. It then initialises the SDK, adds the layout, configures the view
 * and starts the load with a 10 s timeout. A dismissal, a resume, or the timeout firing while the
 * window has focus all end the splash through jump(), which reports onComplete once per load and
 * never while paused. Pausing also cancels the timeout, so after a pause only a resume or a
 * dismissal can end the splash.
 */
package com.welvalia.spfan.simaohuawei;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformSplashAdapter;
import com.welvalia.spfan.simaohuawei.protocol.UiHelper;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

/**
 * 华为开屏
 */
public class SimaoHuaweiSplashAdapter extends SimaoPlatformSplashAdapter {
    /**
     * Timeout in milliseconds: 10 * 1000 = 10000 ms after the load request starts.
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Found in the added layout by loadAd. It is null until then, which unload checks for.
     */
    private SplashView splashAdView;
    /**
     * Recomputed on every load from the activity's current orientation; portrait until the first
     * load.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * True while paused, so a dismissal then does nothing.
     */
    private boolean hasPaused = false;
    /**
     * Guards jump so completion is reported once.
     */
    private boolean hasJumped = false;

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public void loadAd() {
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        // The splash is not loaded in multi-window mode, and this is reported as a platform
        // failure.
        if (isMultiWin()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.PlatformAdFailed);
            return;
        }
        SimaoPlatformHuawei.instance().initSdk(getContainerActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout is looked up by name in the host app's package, so that app must provide
        // activity_huawei_splash. addContentView then lays it over the existing content at full
        // size instead of replacing it.
        View decorView = LayoutInflater.from(getContainerActivity()).inflate(
                getContainerActivity().getResources().getIdentifier("activity_huawei_splash", "layout", getContainerActivity().getPackageName()), null);
        getContainerActivity().addContentView(decorView, layoutParams);
        orientation = !UiHelper.isLandscape(getContainerActivity()) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        AdParam adParam = new AdParam.Builder().build();
        // The SplashView and the logo are found through the activity, which works because the
        // layout was added to its content just above.
        splashAdView = getContainerActivity().findViewById(R.id.splash_ad_view);
        splashAdView.setAdDisplayListener(adDisplayListener);
        splashAdView.setSloganResId(getContainerActivity().getResources().getIdentifier("default_slogan", "drawable", getContainerActivity().getPackageName()));
        splashAdView.setLogo(getContainerActivity().findViewById(R.id.logo));
        splashAdView.setLogoResId(R.drawable.icon);
        splashAdView.setMediaNameResId(R.string.app_name);
        splashAdView.setAudioFocusType(1);
        // A new load may end the splash once more.
        hasJumped = false;
        splashAdView.load(getConfig().zoneId, orientation, adParam,
                splashAdLoadListener);
        // Any older timeout is removed before the new one is posted, so at most one is pending.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    @Override
    public void showAd() {

    }

    @Override
    public void unload() {
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        if (splashAdView != null) {
            splashAdView.destroyView();
        }
    }

    private boolean isMultiWin() {
        // isInMultiWindowMode exists from Android N onward; older versions are treated as
        // single-window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (this.getContainerActivity().isInMultiWindowMode()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reports completion at most once, and not while paused.
     */
    private void jump() {
        if (!hasPaused && !hasJumped) {
            hasJumped = true;
            getDelegate().onComplete(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume ends the splash, unless it has already ended.
        hasPaused = false;
        jump();
    }

    // 暂停时移除超时消息
    @Override
    public void onPause() {
        hasPaused = true;
        // With the timeout removed, a paused splash is ended by the next resume instead.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        super.onPause();
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the adapter. A
     * timeout that fires while the activity's window lacks focus does nothing, and it is not
     * posted again.
     */
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getContainerActivity().hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    private final SplashView.SplashAdLoadListener splashAdLoadListener = new
            SplashView.SplashAdLoadListener() {
                @Override
                public void onAdLoaded() {

                    // Only receipt is reported here, because the SplashView shows the ad itself.
                    // The timeout is not cancelled, so it can still end the splash 10 s after
                    // loadAd.
                    getDelegate().onReceiveAd(SimaoHuaweiSplashAdapter.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Codes 0 to 8 each get a fixed reason text, and any other code gets the
                    // unknown-error text. The delegate receives the code followed by that text.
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
                        errorReason = "：Banner广告过期。";
                    } else if (errorCode == 7) {
                        errorReason = "：Banner广告任务下架。";
                    } else if (errorCode == 8) {
                        errorReason = "：HMS Core（APK）版本过低，不支持设置AppInfo。";
                    } else {
                        errorReason = "：未知错误";
                    }
                    // The failure ends the splash, so the timeout must not also report completion.
                    timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    getDelegate().onFailToReceiveAd(SimaoHuaweiSplashAdapter.this, SimaoAggregate.ErrorType.PlatformAdFailed, "错误码：" + errorCode + errorReason);
                }

                @Override
                public void onAdDismissed() {
                    // jump() ignores a dismissal while paused, which leaves the next resume to
                    // report completion.
                    jump();
                }
            };

    private final SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {

        @Override
        public void onAdShowed() {
        }

        @Override
        public void onAdClick() {
        }
    };
}
