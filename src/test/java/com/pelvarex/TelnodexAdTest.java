/*
 * Each test starts MainActivity with an empty HwAds inventory and no response delay, then builds a
 * TelnodexAd from an app key. create idles the main looper so that registration, the config
 * refresh and the zone starts finish first. Adding a slot to the inventory gives it an ad of that
 * creative type; an empty slot fails with code 3. Zones are logged as name/type/platform id, with
 * 206 for the Huawei platform and 209 for HuaweiNative.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;
import com.unity3d.player.MainActivity;
import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's scripts call TelnodexAd on MainActivity; what reaches the game is read from the Unity
 * log, what the aggregation SDK hears from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnodexAdTest {
    /**
     * This text follows code 3 in every no-ad failure line; the full-width colon is part of it.
     */
    private static final String NO_AD = "：广告请求成功，但是服务器没有返回可用的广告素材。";
    private MainActivity activity;

    @Before
    public void setUp() {
        // Cleared so that a slot has an ad only when the running test adds one; a zero delay lets
        // a single idle deliver the responses.
        HwAds.inventory.clear();
        HwAds.responseDelayMillis = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TelnodexAd create(String key) {
        TelnodexAd ad = new TelnodexAd();
        ad.create(key);
        idle();
        return ad;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button of the dialog on top, such as the video's watch or close choice, then idles
     * so the resulting callbacks run.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Public so that ChannelAdapterHuaweiTest can read the Unity log too; messages come back in
     * log order.
     */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void setUpStartsTheZonesAfterTheRefreshAndLogsAFailedRefresh() {
        create("unknown-key");
        // This is an exact list: both platforms register, the refresh fails naming the key, and
        // nothing else is logged, so no zone starts after a failed refresh.
        assertEquals(Arrays.asList("平台已注册：Huawei/206 13.4.74.302", "平台已注册：HuaweiNative/209 13.4.74.302",
                "聚合后台配置拉取失败：未知的appKey：unknown-key"), log("SimaoAggregate"));

        ShadowLog.clear();
        create("pelvarex-huawei");
        // With the known key, each of the three zones requests an ad and, with an empty inventory,
        // each fails with code 3.
        assertTrue(log("SimaoAggregate").containsAll(Arrays.asList("聚合后台配置拉取成功",
                "聚合后台onAdRequest：视频/Video/206", "聚合后台onAdRequest：banner/Banner/206",
                "聚合后台onAdRequest：插屏/Interstitial/206",
                "视频/Video/206：获取激励广告失败：3" + NO_AD,
                "banner/Banner/206：获取广告失败，错误码:3" + NO_AD,
                "插屏/Interstitial/206：获取广告失败，错误码:3" + NO_AD)));
    }

    @Test
    public void watchedVideoCompletesAndClosedVideoIsSkipped() {
        HwAds.inventory.put("huawei-video-slot", 0);
        TelnodexAd ad = create("pelvarex-huawei");
        ad.LoadVideo();
        // The positive button watches to the end, giving click then complete; the negative button
        // on the second video gives click, skip and close.
        press(AlertDialog.BUTTON_POSITIVE);
        ad.LoadVideo();
        press(AlertDialog.BUTTON_NEGATIVE);
        // subList(2, 7) skips the two errors that the empty banner and interstitial zones logged
        // during create.
        assertEquals(Arrays.asList("Android_Huawei.OnVideoClick(视频/Video/206)", "Android_Huawei.OnVideoComplete(视频/Video/206)",
                "Android_Huawei.OnVideoClick(视频/Video/206)", "Android_Huawei.OnVideoSkip(视频/Video/206)",
                "Android_Huawei.OnVideoClose(视频/Video/206)"), log("Unity").subList(2, 7));
    }

    @Test
    public void emptyVideoSlotReportsItsError() {
        // Three errors come from the zones during create and the fourth from LoadVideo; every zone
        // type reports through OnVideoDisplayError.
        create("pelvarex-huawei").LoadVideo();
        assertEquals(Arrays.asList("Android_Huawei.OnVideoDisplayError(视频/Video/206,错误：PlatformAdFailed)",
                "Android_Huawei.OnVideoDisplayError(banner/Banner/206,错误：PlatformAdFailed)",
                "Android_Huawei.OnVideoDisplayError(插屏/Interstitial/206,错误：PlatformAdFailed)",
                "Android_Huawei.OnVideoDisplayError(视频/Video/206,错误：PlatformAdFailed)"), log("Unity"));
    }

    @Test
    public void bannerShowsAtTheBottomAndHidesWhenClosed() {
        HwAds.inventory.put("huawei-banner-slot", 0);
        TelnodexAd ad = create("pelvarex-huawei");
        ad.ShowBannner("banner");
        BannerView banner = activity.findViewById(R.id.banner_view);
        View container = (View) banner.getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        // The banner's second child acts as its close control: it hides the parent container and
        // reports OnVideoClose for the zone.
        banner.getChildAt(1).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(log("Unity").contains("Android_Huawei.OnVideoClose(banner/Banner/206)"));
        ad.ShowBannner("banner");
        assertEquals(View.VISIBLE, container.getVisibility());
        ad.HideBannner("banner");
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void interstitialShowsAndItsCloseCompletesIt() {
        HwAds.inventory.put("huawei-interstitial-slot", 0);
        create("pelvarex-huawei").showInterstitial("插屏");
        // Showing logs onAdDisplay; the positive button then closes the ad, which is logged as
        // onAdComplete1.
        assertTrue(log("SimaoAggregate").contains("聚合后台onAdDisplay：插屏/Interstitial/206"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(log("SimaoAggregate").contains("聚合后台onAdComplete1：插屏/Interstitial/206"));
    }

    @Test
    public void nativeInterstitialShowsTheTemplateOfItsCreativeType() {
        // Each case pairs a creative type with a label that its template shows; type 1 has no
        // template and has to fail.
        Object[][] cases = {{2, "大图广告"}, {6, "中图广告"}, {106, "应用推荐"}, {108, "三图广告"}, {7, "小图广告"}, {1, null}};
        for (Object[] c : cases) {
            HwAds.inventory.put("huawei-native-interstitial-slot", (Integer) c[0]);
            ShadowLog.clear();
            // The native key routes the interstitial zone to platform 209.
            TelnodexAd ad = create("pelvarex-huawei-native");
            ad.showInterstitial("插屏");
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The overlay is the content frame's last child, added by the native interstitial.
            View overlay = content.getChildAt(content.getChildCount() - 1);
            ViewGroup container = overlay.findViewById(R.id.huawei_inter_container);
            if (c[1] == null) {
                assertEquals(View.GONE, overlay.getVisibility());
                assertTrue(log("SimaoAggregate").contains("插屏/Interstitial/209：获取广告失败，不支持的广告类型:1"));
                continue;
            }
            assertEquals(View.VISIBLE, overlay.getVisibility());
            ArrayList<View> found = new ArrayList<View>();
            // The container's first child is the inflated template, so finding its label proves
            // which template was chosen.
            container.getChildAt(0).findViewsWithText(found, (String) c[1], View.FIND_VIEWS_WITH_TEXT);
            assertFalse(found.isEmpty());
            // unlike_iv closes the ad: the overlay hides and the close is logged as onAdComplete1.
            container.findViewById(R.id.unlike_iv).performClick();
            assertEquals(View.GONE, overlay.getVisibility());
            assertTrue(log("SimaoAggregate").contains("聚合后台onAdComplete1：插屏/Interstitial/209"));
            // With the shown ad closed and none loaded since, a second show reports
            // PlatformAdFailed.
            ad.showInterstitial("插屏");
            assertTrue(log("Unity").contains("Android_Huawei.OnVideoDisplayError(插屏/Interstitial/209,错误：PlatformAdFailed)"));
        }
    }

    @Test
    public void emptyZoneIdFailsInEveryAdapterKind() {
        // Under the native key only the interstitial uses 209, while video and banner stay on 206,
        // so also starting with the other key covers all four adapter kinds.
        create("pelvarex-huawei-native");
        startWithIds("视频", "", "pelvarex-huawei-app", activity);
        startWithIds("banner", "", "pelvarex-huawei-app", activity);
        startWithIds("插屏", "", "pelvarex-huawei-app", activity);
        create("pelvarex-huawei");
        startWithIds("插屏", "", "pelvarex-huawei-app", activity);
        assertTrue(log("Unity").containsAll(Arrays.asList(
                "Android_Huawei.OnVideoDisplayError(视频/Video/206,错误：AdZoneIdEmpty)",
                "Android_Huawei.OnVideoDisplayError(banner/Banner/206,错误：AdZoneIdEmpty)",
                "Android_Huawei.OnVideoDisplayError(插屏/Interstitial/209,错误：AdZoneIdEmpty)",
                "Android_Huawei.OnVideoDisplayError(插屏/Interstitial/206,错误：AdZoneIdEmpty)")));
    }

    /** Starts a zone as the backend would list it with these ids. */
    public static void startWithIds(String zone, String zoneId, String appId, Activity activity) {
        // Keeps the zone's type and platform id from its current config, swaps in the given zone
        // id and app id, then starts it; an empty zone id makes every kind report AdZoneIdEmpty.
        SimaoAggregate aggregate = SimaoAggregate.instance();
        SimaoPlatformConfig c = aggregate.zones.get(zone);
        aggregate.zones.put(zone, new SimaoPlatformConfig(zone, c.zoneType, zoneId, appId, c.platformTypeId));
        aggregate.startZone(zone, c.zoneType, activity);
    }
}
