/*
 * setUp resets the static signed-in account, owned purchases, offered update and analytics flag.
 * It then starts MainActivity and sets the adapter's pay_public_key to the public half of KEYS, so
 * data signed with KEYS verifies and data signed with OTHER_KEYS does not. Tests set these statics
 * to play the HMS side, call the adapter directly, and feed screen results back through
 * receiveResult, which runs MainActivity.onActivityResult. Direct callbacks land in calls; results
 * routed through MainActivity land in the Unity log. The Config instruments the adapter's package
 * in Robolectric's sandbox.
 */
package com.telnodex.channeladapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.pelvarex.GameApplication;
import com.pelvarex.TelnodexAdTest;
import com.unity3d.player.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's scripts call the adapter that GameApplication created, with MainActivity as the
 * activity; results come back through MainActivity's onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.telnodex.channeladapter")
public class ChannelAdapterHuaweiTest {
    /**
     * The adapter verifies with this key pair. It is static so that the slow 2048-bit generation
     * happens once for the class.
     */
    private static final KeyPair KEYS = keyPair();
    /**
     * Signatures made with this pair fail verification, which drives the rejection paths.
     */
    private static final KeyPair OTHER_KEYS = keyPair();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ChannelAdapterHuawei adapter;
    /**
     * Records callback events in arrival order, so the assertions can compare exact lists.
     */
    private final List<String> calls = new ArrayList<String>();

    private final LoginCallback login = new LoginCallback() {
        public void onSuccess() {
            calls.add("login");
        }

        public void onFailure(String message) {
            calls.add("login failed: " + message);
        }
    };

    /**
     * Records a restored purchase as productId/extraInfo and a failure as "fail: " plus its text.
     */
    private final ChannelAdapterHuawei.queryPurchasesCallback restore = new ChannelAdapterHuawei.queryPurchasesCallback() {
        public void onSuccess(String productId, String extraInfo) {
            calls.add(productId + "/" + extraInfo);
        }

        public void onFail(String extraInfo) {
            calls.add("fail: " + extraInfo);
        }
    };

    /**
     * Wraps the checked exceptions, because a static field initializer cannot throw them.
     */
    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Mirrors CipherUtil.doCheck: SHA256withRSA over the UTF-8 bytes, with a Base64 output that
     * Base64.DEFAULT decoding reads back.
     */
    private static String sign(String data, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * For example, purchase("gems100", "token-1", 0) gives a payload of ext-gems100, matching the
     * ext that checkout sets. The restore test shows that state 0 is delivered and state 1 is not.
     */
    private static String purchase(String productId, String token, int state) {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":" + state + ",\"developerPayload\":\"ext-" + productId + "\"}";
    }

    /** Plays a paid checkout: the purchase becomes owned, signed with the app's key. */
    private String own(String data) throws Exception {
        // ownedPurchases maps each purchase's JSON to its signature; the adapter's purchase
        // queries and consumes read and remove these entries.
        String signature = sign(data, KEYS.getPrivate());
        IapClient.ownedPurchases.put(data, signature);
        return signature;
    }

    /**
     * The fields match signInResult's account JSON, so both sign-in paths give the same player.
     */
    private static AuthAccount account() {
        return new AuthAccount("player-7", "open-7", "union-7", "Ann", "https://img.example/ann.png");
    }

    /**
     * The JSON carried in the HUAWEIID_SIGNIN_RESULT extra; status 0 signs in and any other code
     * fails with that code, such as 2001.
     */
    private static String signInResult(int statusCode) {
        return "{\"status\":{\"statusCode\":" + statusCode + "},\"account\":{\"uid\":\"player-7\",\"openId\":\"open-7\","
                + "\"unionId\":\"union-7\",\"displayName\":\"Ann\",\"avatarUri\":\"https://img.example/ann.png\"}}";
    }

    /**
     * Entries read as Android_Huawei.Method(argument), with an empty argument shown as ().
     */
    private List<String> unity() {
        return TelnodexAdTest.log("Unity");
    }

    /**
     * Takes the latest startActivityForResult intent from the queue; with none queued, reading
     * .intent throws NullPointerException.
     */
    private Intent nextForResult() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Before
    public void setUp() {
        // Each static goes back to signed out, no purchases, no update and logging off, so no test
        // sees another test's state.
        AccountAuthManager.signedInAccount = null;
        IapClient.ownedPurchases.clear();
        AppUpdateClient.offeredUpdate = null;
        HiAnalyticsTools.logEnabled = false;
        // setup runs onCreate, which starts HMS through initHMSAgent.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The same adapter that MainActivity hands its results to.
        adapter = GameApplication.getChannelAdapterHuawei();
        adapter.pay_public_key = Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void silentLoginGivesThePlayer() {
        // With an account already signed in, login succeeds without any screen, and the getters
        // return that account's fields.
        AccountAuthManager.signedInAccount = account();
        adapter.login(activity, login);
        assertEquals(Arrays.asList("login"), calls);
        assertEquals(Arrays.asList("player-7", "Ann", "open-7", "union-7", "https://img.example/ann.png"), Arrays.asList(
                adapter.getPlayerId(), adapter.getDisplayName(), adapter.getOpenId(), adapter.getUnionId(), adapter.getAvatarUri()));
    }

    @Test
    public void loginFailsWhileSignedOutAndRetriesInitOn7018() {
        // The first call fails with 2002 while signed out. The second fails with 7018 while the
        // apps client is uninitialized and initializes it, so the third call succeeds.
        adapter.login(activity, login);
        AccountAuthManager.signedInAccount = account();
        JosAppsClient.initialized = false;
        adapter.login(activity, login);
        assertTrue(JosAppsClient.initialized);
        adapter.login(activity, login);
        assertEquals(Arrays.asList("login failed: silentSignIn failed:2002", "login failed: rtnCode:7018", "login"), calls);
    }

    @Test
    public void signInScreenResultSignsIn() {
        adapter.signIn(activity);
        // The account is set before the result is delivered so that the adapter finds it when it
        // reads the signed-in player.
        AccountAuthManager.signedInAccount = account();
        shadowOf(activity).receiveResult(nextForResult(), Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", signInResult(0)));
        assertEquals(Arrays.asList("Android_Huawei.OnLoginSuccess()"), unity());
        assertEquals("player-7", adapter.getPlayerId());
        assertEquals("https://img.example/ann.png", adapter.getAvatarUri());
    }

    @Test
    public void signInScreenErrors() {
        // Four results on one sign-in screen, one per error path: canceled with no data, no extra,
        // status 2001, and malformed JSON, reported in delivery order.
        adapter.signIn(activity);
        Intent screen = nextForResult();
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", signInResult(2001)));
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{oops"));
        assertEquals(Arrays.asList("Android_Huawei.OnLoginFail(signIn inetnt is null)",
                "Android_Huawei.OnLoginFail(SignIn result is empty)",
                "Android_Huawei.OnLoginFail(Sign in failed: 2001)",
                "Android_Huawei.OnLoginFail(Failed to convert json from signInResult.)"), unity());
    }

    @Test
    public void signOutClearsTheAccount() {
        // After the completion callback, login fails with 2002, which shows that signOut cleared
        // the account.
        AccountAuthManager.signedInAccount = account();
        adapter.signOut(activity, new ChannelAdapterHuawei.SignOutComplete() {
            public void onComplete() {
                calls.add("signed out");
            }
        });
        adapter.login(activity, login);
        assertEquals(Arrays.asList("signed out", "login failed: silentSignIn failed:2002"), calls);
    }

    /**
     * Signs in first so that pay opens checkout rather than sign-in; the two-argument pay has no
     * callback, so results come back through MainActivity.
     */
    private Intent checkout(String productId) {
        AccountAuthManager.signedInAccount = account();
        ProductInfo product = new ProductInfo();
        product.productId = productId;
        product.ext = "ext-" + productId;
        adapter.pay(activity, product);
        return nextForResult();
    }

    @Test
    public void paidCheckoutReachesOnSuccess() throws Exception {
        Intent checkout = checkout("gems100");
        // The product's ext travels as the checkout's developerPayload.
        assertEquals("ext-gems100", checkout.getStringExtra("developerPayload"));
        String data = purchase("gems100", "token-1", 0);
        // The purchase becomes owned before the result arrives, as it would after a paid checkout.
        String signature = own(data);
        // Return code 0 with data and a valid signature reports the product id, and the adapter
        // keeps the data, the signature and the purchase token as its order id.
        shadowOf(activity).receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", signature));
        assertEquals(Arrays.asList("Android_Huawei.OnPaySuccess(gems100)"), unity());
        assertEquals(data, adapter.getPurchaseData());
        assertEquals(signature, adapter.getDataSignature());
        assertEquals("token-1", adapter.getOrderID());
    }

    @Test
    public void checkoutReturnCodes() throws Exception {
        Intent checkout = checkout("gems100");
        String data = purchase("gems100", "token-1", 0);
        // The first result has code 0 but is signed with OTHER_KEYS, so verification fails and it
        // reports a plain failure; 60000 gives the cancel message, -1 a plain failure, and 60051
        // the owned-order message.
        shadowOf(activity).receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", sign(data, OTHER_KEYS.getPrivate())));
        for (int code : new int[]{60000, -1, 60051}) {
            shadowOf(activity).receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra("returnCode", code));
        }
        assertEquals(Arrays.asList("Android_Huawei.OnPayFail(支付失败)", "Android_Huawei.OnPayFail(支付取消)",
                "Android_Huawei.OnPayFail(支付失败)", "Android_Huawei.OnPayFail(支付失败,订单已存在，请调用补单接口)"), unity());
        // No failed result stores purchase data, not even the one that carried data.
        assertNull(adapter.getPurchaseData());
    }

    @Test
    public void payWhileSignedOutOpensSignInAndOwnedProductIsRestored() throws Exception {
        ProductInfo product = new ProductInfo();
        product.productId = "gems100";
        // While signed out, pay opens the sign-in screen instead of checkout.
        adapter.pay(activity, product);
        assertEquals("com.huawei.hms.account.SIGN_IN", nextForResult().getAction());

        AccountAuthManager.signedInAccount = account();
        // Once the player is signed in and the product is already owned, pay starts nothing and
        // takes the owned order's token.
        own(purchase("gems100", "token-1", 0));
        adapter.pay(activity, product);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("token-1", adapter.getOrderID());
    }

    @Test
    public void restoreDeliversNewPurchasesOnceThenConsumesThem() throws Exception {
        own(purchase("gems100", "token-1", 0));
        own(purchase("gems500", "token-2", 1));
        // A signature over other data, so this entry fails verification and is never delivered.
        IapClient.ownedPurchases.put(purchase("gems900", "token-3", 0), sign("forged", KEYS.getPrivate()));
        adapter.queryPurchases(activity, restore);
        // Only the valid state-0 purchase is delivered, then the no-missing-order message ends the
        // query; all three entries remain, so nothing was consumed.
        assertEquals(Arrays.asList("gems100/ext-gems100", "fail: 没有漏单"), calls);
        assertEquals(3, IapClient.ownedPurchases.size());

        calls.clear();
        adapter.queryPurchases(activity, restore);
        // The second query reports gems100 as already delivered and consumes it, which leaves the
        // other two entries.
        assertEquals(Arrays.asList("fail: deliverProduct: gems100 has been delivered", "fail: 没有漏单"), calls);
        assertEquals(2, IapClient.ownedPurchases.size());
        assertFalse(IapClient.ownedPurchases.containsKey(purchase("gems100", "token-1", 0)));
    }

    @Test
    public void consumeRemovesThePurchase() throws Exception {
        own(purchase("gems100", "token-1", 0));
        // An unknown token removes nothing; the matching token removes its purchase.
        adapter.consumeOwnedPurchase("token-9");
        assertEquals(1, IapClient.ownedPurchases.size());
        adapter.consumeOwnedPurchase("token-1");
        assertTrue(IapClient.ownedPurchases.isEmpty());
    }

    @Test
    public void offeredUpdateShowsTheUpdateDialog() {
        // With no offered update no dialog appears; with one, the dialog's message is the offered
        // version string.
        adapter.checkUpdate(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUpdateClient.offeredUpdate = new ApkUpgradeInfo("2.1.0");
        adapter.checkUpdate(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.1.0", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void shareStartsTheChooser() {
        // With a class name, the share intent targets that component and carries the text, title
        // and subject.
        adapter.shareUrl(activity, "com.chat", "com.chat.Share", "Play with me", "Invite", "Pelvarex");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new ComponentName("com.chat", "com.chat.Share"), share.getComponent());
        assertEquals(Arrays.asList("Play with me", "Invite", "Pelvarex"), Arrays.asList(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TITLE), share.getStringExtra(Intent.EXTRA_SUBJECT)));

        // An empty class name leaves only the package set, and a null title and subject are
        // accepted.
        adapter.shareUrl(activity, "com.chat", "", "Play with me", null, null);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(share.getComponent());
        assertEquals("com.chat", share.getPackage());
    }

    @Test
    public void ratingReportsOnTheFirstResumeAfterTenSeconds() {
        ChannelAdapterHuawei.rateCallback rated = new ChannelAdapterHuawei.rateCallback() {
            public void onSuccess() {
                calls.add("rated");
            }
        };
        // The first call opens the app's store details page in the app market's package; a resume
        // one second later is too early and reports nothing.
        adapter.rateToStore(activity, rated);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.pelvarex", store.getDataString());
        assertEquals("com.huawei.appmarket", store.getPackage());
        controller.pause().resume();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(calls.isEmpty());

        adapter.rateToStore(activity, rated);
        // Eleven seconds after the second call, the first resume reports and the next resume does
        // not, so exactly one "rated" arrives.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(11));
        controller.pause().resume();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().resume();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("rated"), calls);
    }

    @Test
    public void analyticsLogsInDebugOnly() {
        // The debug flag alone decides whether HiAnalytics logging is switched on.
        adapter.initHiAnalytics(activity, false);
        assertFalse(HiAnalyticsTools.logEnabled);
        adapter.initHiAnalytics(activity, true);
        assertTrue(HiAnalyticsTools.logEnabled);
    }

    @Test
    public void cipherUtilChecksTheSignature() throws Exception {
        String data = purchase("gems100", "token-1", 0);
        String signature = sign(data, KEYS.getPrivate());
        // One valid check, then three that must fail: changed content, a signature from the other
        // key, and an empty key.
        assertTrue(CipherUtil.doCheck(data, signature, adapter.pay_public_key));
        assertFalse(CipherUtil.doCheck(data.replace("gems100", "gems999"), signature, adapter.pay_public_key));
        assertFalse(CipherUtil.doCheck(data, sign(data, OTHER_KEYS.getPrivate()), adapter.pay_public_key));
        assertFalse(CipherUtil.doCheck(data, signature, ""));
    }
}
