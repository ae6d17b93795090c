/*
 * Robolectric test that runs MainActivity through setup and checks that it becomes
 * UnityPlayer.currentActivity, sets the JosAppsClient flag and shows the BuoyClient float window,
 * and that a pause hides that window. It also checks that a failed result for request code 4005
 * logs a pay-failure call under the Unity tag.
 */
package com.unity3d.player;

import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsHmsAndHandsLifecycleAndResultsToTheAdapter() {
        // The static flag could carry over from an earlier test, so it is reset before the
        // activity is built.
        JosAppsClient.initialized = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(JosAppsClient.initialized);
        assertTrue(BuoyClient.floatWindowShown);
        controller.pause();
        assertFalse(BuoyClient.floatWindowShown);

        activity.onActivityResult(4005, 0, null);
        // get(0) expects this to be the first Unity log line, since the log is not cleared before
        // it.
        assertEquals("Android_Huawei.OnPayFail(支付失败,未同意授权或者未登录)",
                ShadowLog.getLogsForTag("Unity").get(0).msg);
    }
}
