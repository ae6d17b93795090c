/*
 * Robolectric tests that start the aggregation SDK's Splash zones on MainActivity and read the
 * SimaoAggregate and Unity log tags to see when a zone reports an ad received, a completion or an
 * error. Ads come from the HwAds stub: each test sets a slot's creative type in HwAds.inventory
 * and the delay in HwAds.responseDelayMillis. Posted work runs as idleFor moves the main looper's
 * clock by hand, so every timing assertion is checked against that clock. completions counts a
 * zone's completion lines, which is how the tests check that a zone ends exactly once.
 */
package com.welvalia.spfan.simaohuawei;

import android.os.Looper;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.splash.SplashView;
import com.pelvarex.TelnodexAd;
import com.unity3d.player.MainActivity;
import com.welvalia.spfan.SimaoAggregate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.pelvarex.TelnodexAdTest.log;
import static com.pelvarex.TelnodexAdTest.startWithIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The aggregation SDK starts a Splash zone on MainActivity and runs its adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The static inventory and delay are reset before the activity is built, and the log is
     * cleared last so that setup lines are never counted.
     */
    @Before
    public void setUp() {
        HwAds.inventory.clear();
        HwAds.responseDelayMillis = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        new TelnodexAd().create("pelvarex-huawei");
        idleFor(0);
        ShadowLog.clear();
    }

    private void start(String zone) {
        // With a zero delay the stub load answers within the idleFor(0) that follows; with a
        // larger delay it is only queued when start returns.
        SimaoAggregate.instance().startZone(zone, SimaoAggregate.ZoneType.Splash, activity);
        idleFor(0);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts lines rather than testing that one is present, so a second completion of the same
     * zone fails the once-only checks.
     */
    private static int completions(String zone) {
        return Collections.frequency(log("SimaoAggregate"), "聚合后台onAdComplete1：" + zone);
    }

    @Test
    public void splashViewAdCompletesOnceWhenDismissed() {
        HwAds.inventory.put("huawei-splash-slot", 0);
        start("开屏");
        assertTrue(log("SimaoAggregate").contains("聚合后台onAdReceived：开屏/Splash/206"));
        assertEquals(1, ((SplashView) activity.findViewById(R.id.splash_ad_view)).getChildCount());
        idleFor(SplashView.DISPLAY_TIME);
        assertEquals(1, completions("开屏/Splash/206"));
        // A long idle and then a pause and resume would expose a second end; the count must stay
        // at one.
        idleFor(10000);
        controller.pause();
        controller.resume();
        assertEquals(1, completions("开屏/Splash/206"));
    }

    @Test
    public void splashViewEndsOnItsTimeoutOrOnTheResumeAfterAPause() {
        controller.windowFocusChanged(true);
        HwAds.inventory.put("huawei-splash-slot", 0);
        // The 11 s delay means no ad answers within the 10 s idle, so the completion seen there
        // comes from the zone's own timeout.
        HwAds.responseDelayMillis = 11000;
        start("开屏");
        idleFor(10000);
        assertEquals(1, completions("开屏/Splash/206"));

        ShadowLog.clear();
        start("开屏");
        // While paused, the timeout passes without ending the zone; the end comes on the resume.
        controller.pause();
        idleFor(10000);
        assertEquals(0, completions("开屏/Splash/206"));
        controller.resume();
        assertEquals(1, completions("开屏/Splash/206"));
    }

    @Test
    public void nativeSplashCountsDownAndCompletesAtZero() {
        HwAds.inventory.put("huawei-native-splash-slot", 2);
        start("原生开屏");
        assertTrue(activity.<android.widget.LinearLayout>findViewById(R.id.splash_container).getChildAt(0) instanceof NativeView);
        CountdownView countdown = activity.findViewById(R.id.countdown_view);
        List<String> shown = new ArrayList<String>();
        // Reads the countdown label once per simulated second, from 5s down to 1s, and finds no
        // completion at any step.
        for (int i = 0; i < 5; i++) {
            shown.add(countdown.getText().toString());
            assertEquals(0, completions("原生开屏/Splash/209"));
            idleFor(1000);
        }
        assertEquals(Arrays.asList("5s跳过", "4s跳过", "3s跳过", "2s跳过", "1s跳过"), shown);
        controller.pause();
        controller.resume();
        assertEquals(1, completions("原生开屏/Splash/209"));
    }

    @Test
    public void nativeSplashOfAnUnlistedCreativeTypeStillCountsDown() {
        // Creative type 1 adds no view to the container, yet the zone still ends within 6 s.
        HwAds.inventory.put("huawei-native-splash-slot", 1);
        start("原生开屏");
        assertEquals(0, activity.<android.widget.LinearLayout>findViewById(R.id.splash_container).getChildCount());
        idleFor(6000);
        assertEquals(1, completions("原生开屏/Splash/209"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeNativeSplashEndsOnceOnATapOfTheCountdown() {
        // With the land qualifier the container is a ScaleLayout; the tap ends the zone at once,
        // and the later idle shows that it does not end again.
        HwAds.inventory.put("huawei-native-splash-slot", 106);
        start("原生开屏");
        assertTrue(activity.<ScaleLayout>findViewById(R.id.splash_container).getChildAt(0) instanceof NativeView);
        activity.findViewById(R.id.countdown_view).performClick();
        assertEquals(1, completions("原生开屏/Splash/209"));
        idleFor(6000);
        assertEquals(1, completions("原生开屏/Splash/209"));
    }

    @Test
    public void nativeSplashTimeoutCompletesOnlyWhenNoAdCame() {
        HwAds.inventory.put("huawei-native-splash-slot", 2);
        // The zone ends at 2 s with no ad; the ad that arrives at 3 s is not reported as received
        // and does not end the zone again.
        HwAds.responseDelayMillis = 3000;
        start("原生开屏");
        idleFor(2000);
        assertEquals(1, completions("原生开屏/Splash/209"));
        idleFor(6000);
        assertFalse(log("SimaoAggregate").contains("聚合后台onAdReceived：原生开屏/Splash/209"));
        assertEquals(1, completions("原生开屏/Splash/209"));

        ShadowLog.clear();
        // Here the ad arrives at 1 s, so the zone is still open at the 2 s mark.
        HwAds.responseDelayMillis = 1000;
        start("原生开屏");
        idleFor(1000);
        idleFor(1000);
        assertEquals(0, completions("原生开屏/Splash/209"));
    }

    @Test
    public void failedOrMisconfiguredSplashesAreReported() {
        controller.windowFocusChanged(true);
        // With an empty inventory both loads fail with error code 3, each zone logs it in its own
        // wording, and neither counts as a completion.
        start("开屏");
        start("原生开屏");
        idleFor(10000);
        assertEquals(0, completions("开屏/Splash/206"));
        assertEquals(0, completions("原生开屏/Splash/209"));
        assertTrue(log("SimaoAggregate").contains("开屏/Splash/206：错误码：3：广告请求成功，但是服务器没有返回可用的广告素材。"));
        assertTrue(log("SimaoAggregate").contains("原生开屏/Splash/209：获取广告失败，错误码:3：广告请求成功，但是服务器没有返回可用的广告素材。"));

        startWithIds("开屏", "huawei-splash-slot", "", activity);
        startWithIds("原生开屏", "", "pelvarex-huawei-app", activity);
        assertTrue(log("Unity").containsAll(Arrays.asList(
                "Android_Huawei.OnVideoDisplayError(开屏/Splash/206,错误：AdZoneIdEmpty)",
                "Android_Huawei.OnVideoDisplayError(原生开屏/Splash/209,错误：AdZoneIdEmpty)")));
    }
}
