/*
 * Adapts the HMS account, game, in-app purchase, update, analytics, share and store-rating
 * features to the ChannelAdapterMain contract. Sign-in runs either silently through login or
 * through the sign-in activity, whose result comes back through onActivityResult to
 * handleSignInResult; both paths then fetch the game player and cache its ids. Payment creates a
 * purchase intent with mClient and launches it with request code 4002, and onActivityResult checks
 * the returned data against pay_public_key before it reports the product. queryPurchases
 * re-delivers owned consumables and records each purchase token in shared preferences, so a token
 * is reported once and consumed the next time it is seen. initHMSAgent assigns mClient, so it has
 * to run before any purchase call.
 */
package com.telnodex.channeladapter;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.telnodex.channeladapter.callback.PayInfoCallback;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class ChannelAdapterHuawei extends ChannelAdapterMain {
    /**
     * Request code that signIn passes to startActivityForResult and that onActivityResult matches;
     * the payment codes 4001, 4002 and 4005 are written as literals instead.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * playerId, displayName, OpenId and UnionId are set only by a successful getGamePlayer and
     * stay null until then.
     */
    private String playerId;
    private String displayName;

    /**
     * Purchase token of the last purchase whose signature was verified. It is set by
     * onActivityResult on a paid result or by deliverProduct when it records a new token.
     */
    private String orderID;

    private String OpenId;

    private String UnionId;

    /**
     * Taken from the signed-in account on either sign-in path before the player lookup runs.
     */
    private String AvatarUri;

    /**
     * PurchaseData and DataSignature hold the raw JSON and signature of the last verified
     * purchase; pay resets both to null before it starts a new order.
     */
    private String PurchaseData;

    private String DataSignature;


    /**
     * Assigned only in initHMSAgent; pay, queryPurchases and consumeOwnedPurchase dereference it.
     */
    private IapClient mClient;

    // Local record of delivered purchase tokens
    private static final String DATA_NAME = "database";
    /**
     * Key, inside the DATA_NAME preferences file, of the string set that holds every purchase
     * token already delivered.
     */
    private static final String PURCHASETOKEN_KEY = "purchasetokenSet";
    private static final int DEFAULT_VALUE = -1;

    /**
     * Public key that every signature check hands to CipherUtil.doCheck. It is assigned from
     * outside this class and has to be in place before payment results or owned purchases are
     * verified.
     */
    public String pay_public_key;

    public String getPurchaseData() {
        return PurchaseData;
    }

    private void setPurchaseData(String purchaseData) {
        PurchaseData = purchaseData;
    }

    public String getDataSignature() {
        return DataSignature;
    }

    private void setDataSignature(String dataSignature) {
        DataSignature = dataSignature;
    }

    /**
     * Requests the account id and an authorization code. signOut, silentSignIn and signIn all
     * build their AccountAuthService from these same params.
     */
    private AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper()
                .setId()
                .setAuthorizationCode()
                .createParams();
    }

    /**
     * callBack.onComplete runs once the sign-out task finishes, whether it succeeded or failed,
     * because it is attached as a completion listener.
     */
    public void signOut(Activity activity, SignOutComplete callBack) {
        AccountAuthService service = AccountAuthManager.getService(activity, getHuaweiIdParams());
        final Task<Void> task = service.signOut();
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                callBack.onComplete();
            }
        });
    }

    /**
     * On success the account goes to SignInCenter, the avatar is cached, and getGamePlayer reports
     * to callback. A failure reaches callback only when it is an ApiException, with its status
     * code appended to the message.
     */
    private void silentSignIn(final Activity activity, final LoginCallback callback) {
        final AccountAuthParams params = getHuaweiIdParams();
        Task<AuthAccount> task;
        AccountAuthService service = AccountAuthManager.getService(activity, params);
        task = service.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                SignInCenter.get().updateAuthAccount(authAccount);

                AvatarUri = authAccount.getAvatarUri().toString();

                getGamePlayer(activity, callback);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    callback.onFailure("silentSignIn failed:"+apiException.getStatusCode());
                }
            }
        });
    }

    /**
     * The result arrives in the host activity's onActivityResult under SIGN_IN_INTENT. The host
     * has to forward it to this class's onActivityResult so that handleSignInResult runs.
     */
    public void signIn(Activity activity) {
        // Before using the account authorization service of HuaweiId, configure the connection parameter.
        AccountAuthParams authParams = getHuaweiIdParams();
        AccountAuthService service = AccountAuthManager.getService(activity, authParams);
        activity.startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
    }

    /**
     * Clearing the cached data first keeps getPurchaseData and getDataSignature from returning the
     * previous order while this one is pending. The outcome arrives in onActivityResult under
     * request code 4002.
     */
    public void pay(final Activity activity, ProductInfo productInfo) {
        // Set the call result to null to prevent the client from processing your previous order again.
        setDataSignature(null);
        setPurchaseData(null);
        Task<PurchaseIntentResult> task = mClient.createPurchaseIntent(
                createPurchaseIntentReq(productInfo.productId, productInfo.ext));
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Log.i(TAG, "createPurchaseIntent, success");
                // A null result ends here with nothing reported.
                if (result == null) {

                    return;
                }
                Status status = result.getStatus();
                // The payment page opens only when the status carries a resolution. Code 4002 is
                // one of the two codes onActivityResult treats as a payment result.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, 4002);
                    } catch (IntentSender.SendIntentException exp) {
                        Log.e(TAG, exp.getMessage());
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                // The code returned by ExceptionHandle.handle selects the follow-up: 60050 starts
                // interactive sign-in, and 60051 runs queryPurchases, whose results are only
                // logged here. Any other code does nothing more.
                final int errReturn = ExceptionHandle.handle(activity, e);
                switch (errReturn) {
                    // Not signed in
                    case 60050:
                        signIn(activity);
                        break;
                    // Product already owned
                    case 60051:
                        queryPurchases(activity, new queryPurchasesCallback() {
                            @Override
                            public void onSuccess(String productId, String extraInfo) {
                                Log.d(TAG, "yyyyyyy onSuccess: "+productId+"    "+extraInfo);
                            }

                            @Override
                            public void onFail(String extraInfo) {
                                Log.d(TAG, "onFail: "+extraInfo);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Marks the product as a consumable. extraInfo travels as the developer payload, and
     * deliverProduct later reads it back and passes it to queryPurchasesCallback.onSuccess.
     */
    private PurchaseIntentReq createPurchaseIntentReq(String productId, String extraInfo) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setDeveloperPayload(extraInfo);
        return req;
    }

    /**
     * Asks for owned consumables with no continuation token. Each returned item goes through
     * deliverProduct, so callback can fire once per owned purchase, and it does not fire at all
     * when the list is empty.
     */
    public void queryPurchases(final Activity activity, final queryPurchasesCallback callback) {

        Log.i(TAG, "call obtainOwnedPurchases");
        Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(createOwnedPurchasesReq(
                IapClient.PriceType.IN_APP_CONSUMABLE, null));
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                Log.i(TAG, "obtainOwnedPurchases, success");
                if (result == null) {
                    callback.onFail("queryPurchases result is null");
                    return;
                }

                // Resolve the returned result and use the delivery and confirmation APIs as required.
                if (result.getInAppPurchaseDataList() != null) {
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String inAppPurchaseData = inAppPurchaseDataList.get(i);
                        // The signature list is paired with the data list by index, so the
                        // signature at i belongs to the purchase at i.
                        String inAppSignatureData = inAppSignature.get(i);
                        deliverProduct(activity, inAppPurchaseData, inAppSignatureData, callback);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, fail");
                callback.onFail(e.getLocalizedMessage());
            }
        });
    }

    /**
     * The consumption outcome is only logged; no callback reports it.
     */
    public void consumeOwnedPurchase(String purchaseToken) {
        Log.i(TAG, "call consumeOwnedPurchase");
        Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(createConsumeOwnedPurchaseReq(purchaseToken));
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i(TAG, "consumeOwnedPurchase success");
                // Consume success
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                // Process exception
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "consumeOwnedPurchase fail, IapApiException returnCode: " + returnCode);
                } else {
                    // Other external errors
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }




    private OwnedPurchasesReq createOwnedPurchasesReq(int type, String continuationToken) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        req.setContinuationToken(continuationToken);
        return req;
    }

    /**
     * The developer challenge is the fixed string "Consume".
     */
    private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        req.setDeveloperChallenge("Consume");
        return req;
    }

    /**
     * Returns true only when the stored token set exists and contains purchaseToken; a missing set
     * counts as not delivered.
     */
    private boolean isDelivered(Context context, String purchaseToken) {
        SharedPreferences sp = context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        Set<String> purchaseTokenSet = sp.getStringSet(PURCHASETOKEN_KEY, null);
        return (purchaseTokenSet != null && purchaseTokenSet.contains(purchaseToken));
    }

    /**
     * Returns false without writing when either argument is empty. The stored set is copied into a
     * new HashSet before the add, because a set returned by getStringSet must not be modified in
     * place. commit writes synchronously and returns whether the write succeeded, and that result
     * becomes the delivery result.
     */
    private boolean quaryDeliver(Activity activity, String produceID, String purchasetoken) {
        boolean deliveruccess = false;

        if (!TextUtils.isEmpty(produceID) && !TextUtils.isEmpty(purchasetoken)) {
            SharedPreferences sp = activity.getSharedPreferences(DATA_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Set<String> purchasetokenSet;
            purchasetokenSet = new HashSet<String>(sp.getStringSet(PURCHASETOKEN_KEY,
                    new HashSet<String>()));
            //保存已经记录的订单号
            purchasetokenSet.add(purchasetoken);
            editor.putStringSet(PURCHASETOKEN_KEY, purchasetokenSet);
            deliveruccess = editor.commit();
        }
        return deliveruccess;
    }

    /**
     * Empty data or signature returns without a callback, and a failed signature check reports
     * onFail. After parsing, a purchase state other than 0 returns silently. A token already
     * recorded is reported through onFail and then consumed; a new token is recorded and reported
     * through onSuccess with the product id and payload. For example, token T is recorded on the
     * first query, and on the next query it is still owned, found in the set, and consumed.
     */
    private void deliverProduct(Activity activity, String inAppPurchaseData, String inSignature, queryPurchasesCallback queryPurchasesCallback) {
        if (TextUtils.isEmpty(inAppPurchaseData) || TextUtils.isEmpty(inSignature)) {

            return;
        }
        // Verify the purchase signature with the payment public key.
        boolean success = CipherUtil.doCheck(inAppPurchaseData, inSignature, pay_public_key);

        if (!success) {
            queryPurchasesCallback.onFail("没有漏单");
        } else {
            InAppPurchaseData inAppPurchaseDataBean = null;
            try {
                inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                if (purchaseState != 0) {
                    // Unpaid orders cannot be delivered.
                    return;
                }
                String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                String productId = inAppPurchaseDataBean.getProductId();
                String developerPayload=inAppPurchaseDataBean.getDeveloperPayload();
                //Check whether the product has been delivered to the user.
                if (isDelivered(activity, purchaseToken)) {
                    // The product has been delivered to the user, so consume it.
                    Log.d(TAG, "deliverProduct: " + productId + " has been delivered");
                    queryPurchasesCallback.onFail("deliverProduct: " + productId + " has been delivered");
                    consumeOwnedPurchase(purchaseToken);
                } else {
                    // Record the purchase token locally so the delivery is not repeated.
                    if (quaryDeliver(activity, productId, purchaseToken)) {
                        Log.d(TAG, "deliverProduct: " + productId + " delivery success");
                        setPurchaseData(inAppPurchaseData);
                        setDataSignature(inSignature);
                        // Like onActivityResult, the purchase token doubles as the order id.
                        orderID = purchaseToken;
                        queryPurchasesCallback.onSuccess(productId,developerPayload);
                    } else {
                        Log.d(TAG, "deliverProduct: " + productId + " delivery fail");
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "delivery:" + e.getMessage());
                queryPurchasesCallback.onFail("delivery:" + e.getMessage());
            }
        }
    }

    /**
     * The floating window is hidden on pause and shown again on resume.
     */
    public void onPause(Activity activity) {
        hideFloatWindow(activity);
    }

    public void onResume(Activity activity) {
        showFloatWindow(activity);

        // rateTimeCheck resets the timestamp on every call, so one rateToStore triggers at most
        // one rating callback.
        if (rateTimeCheck()) {

            // Report the rating back after returning from the store
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (_callback != null) {
                        _callback.onSuccess();
                    }
                }
            }, 100);
        }
    }

    /**
     * Registers the application with the HMS utility before other HMS calls are made.
     */
    public void init(Application application) {
        HuaweiMobileServicesUtil.setApplication(application);
    }


    /**
     * Initializes the game service with the default game auth params; the anti-addiction exit
     * callback ends the process. A successful init shows the floating window. mClient is assigned
     * right after the init task is started, whatever that task's outcome.
     */
    public void initHMSAgent(final Activity activity) {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity);
        final Task<Void> initTask = appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                System.exit(0);
            }
        }));
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "初始化成功 | init success");
                Games.getBuoyClient(activity).showFloatWindow();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();

                    // Status 7401 ends the process. 907135003 shows a dialog whose message says
                    // HMS Core must be installed before the game can be entered, and its button
                    // only logs. Other codes are ignored.
                    if (statusCode == 7401) {
                        System.exit(0);
                    } else if (statusCode == 907135003) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setTitle("提示");
                        builder.setMessage("安装完成华为移动服务（HMS Core）后才可进入游戏。");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i("AlertDialog", "OK ! ");
                            }
                        });
                        builder.create().show();
                    }
                }
            }

        });

        mClient = Iap.getIapClient(activity);
    }

    @Override
    public void exitGame(Activity activity) {

    }

    @Override
    public String marketPackageName() {
        return null;
    }

    /**
     * Payment in this class goes through the two-argument pay, whose outcome is reported by
     * onActivityResult through a PayInfoCallback rather than a PayCallback.
     */
    @Override
    public void pay(Activity activity, ProductInfo productInfo, PayCallback callback) {

    }

    /**
     * On success the four player ids are cached before callback.onSuccess. An ApiException with
     * status 7400 or 7018 re-runs initHMSAgent and then still reports failure. Any other exception
     * type reaches no callback.
     */
    public void getGamePlayer(final Activity activity, final LoginCallback callback) {
        final Task<Player> playerSet = Games.getPlayersClient(activity).getGamePlayer(true);
        playerSet.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                playerId = player.getPlayerId();
                displayName = player.getDisplayName();
                OpenId = player.getOpenId();
                UnionId = player.getUnionId();
                callback.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String errorMsg = "rtnCode:" + apiException.getStatusCode();

                    if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                        initHMSAgent(activity);
                    }
                    callback.onFailure(errorMsg);
                }
            }
        });
    }

    /**
     * The getters return the values cached by sign-in, the player lookup or the purchase paths,
     * and each is null until its path has completed.
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOpenId() {
        return OpenId;
    }

    public String getUnionId() {
        return UnionId;
    }

    public String getAvatarUri() {
        return AvatarUri;
    }

    public void showFloatWindow(Activity activity) {
        Games.getBuoyClient(activity).showFloatWindow();
    }

    public void hideFloatWindow(Activity activity) {
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    /**
     * The update check result arrives in UpdateCallBack, which holds this activity so it can show
     * the dialog.
     */
    public void checkUpdate(Activity activity) {
        final AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new UpdateCallBack(activity));
    }


    /**
     * When both the package and the class are given, the share targets that component. With only
     * the package, it is limited to that package. With neither, the chooser lists every text/plain
     * receiver. Title and subject are added only when non-empty.
     */
    public void shareUrl(Activity activity, String PackageName, String ClassName, String ShareText, String ShareTitle, String ShareSubject) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        if (stringCheck(ClassName) && stringCheck(PackageName))
            share.setComponent(new ComponentName(PackageName, ClassName));
        else if (stringCheck(PackageName))
            share.setPackage(PackageName);
        share.putExtra(Intent.EXTRA_TEXT, ShareText);
        if (ShareTitle != null && !TextUtils.isEmpty(ShareTitle))
            share.putExtra(Intent.EXTRA_TITLE, ShareTitle);
        if (ShareSubject != null && !TextUtils.isEmpty(ShareSubject))
            share.putExtra(Intent.EXTRA_SUBJECT, ShareSubject);

        activity.startActivity(Intent.createChooser(share, "分享到："));
    }

    /**
     * True only for a non-null, non-empty string.
     */
    private boolean stringCheck(String value) {
        return !(value == null || TextUtils.isEmpty(value));
    }

    /**
     * _callback and m_timeCheck are shared between rateToStore and onResume. m_timeCheck is in
     * seconds, and 0 means no rating is pending.
     */
    private rateCallback _callback;
    private long m_timeCheck = 0;

    /**
     * Opens this package's page in the app market with the market package set explicitly. It then
     * stamps the time in seconds and stores the callback for onResume.
     */
    public void rateToStore(Activity activity, rateCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setPackage("com.huawei.appmarket");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        m_timeCheck = System.currentTimeMillis() / 1000;
        _callback = callback;
    }

    // True when more than 10 seconds passed since rateToStore opened the store
    private Boolean rateTimeCheck() {
        // If the store opened at 1000 s and resume comes at 1012 s, then 12 > 10 gives true; a
        // resume at 1005 s gives false. Either way m_timeCheck returns to 0.
        long endTime = System.currentTimeMillis() / 1000;
        if (endTime - m_timeCheck > 10 && m_timeCheck != 0) {
            m_timeCheck = 0;
            return true;
        } else {
            m_timeCheck = 0;
            return false;
        }
    }


    /**
     * SDK logging is enabled only in debug; getInstance initializes analytics for the activity.
     */
    public void initHiAnalytics(Activity activity, boolean isDEBUG) {
        if (isDEBUG) HiAnalyticsTools.enableLog();
        HiAnalytics.getInstance(activity);
    }

    public interface rateCallback {
        void onSuccess();
    }

    public interface SignOutComplete {
        void onComplete();
    }

    /**
     * onSuccess receives the product id and the developer payload that pay stored as ext.
     */
    public interface queryPurchasesCallback {
        void onSuccess(String productId,String extraInfo);

        void onFail(String extraInfo);
    }

    /**
     * Login always tries silent sign-in. The interactive path starts only from signIn, which pay
     * calls on error code 60050.
     */
    @Override
    public void login(Activity activity, LoginCallback callback) {
        silentSignIn(activity, callback);
    }


    /**
     * The host activity has to forward every result here. SIGN_IN_INTENT goes to
     * handleSignInResult, 4001 and 4002 are payment results, and 4005 is reported as missing
     * authorization or sign-in. A null data intent for a payment code returns without a callback.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data, final PayInfoCallback payCallback, LoginCallback loginCallback) {
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(activity, data, loginCallback);
        } else if (requestCode == 4002 || requestCode == 4001) {
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }
            // Process the return code of payment.

            PurchaseResultInfo result = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            // Code -1 is reported as a payment failure. Return codes not listed fall through to
            // default and reach no callback.
            switch (result.getReturnCode()) {
                case 60000:
                    // User cancel payment.
                    payCallback.onFail("支付取消");
                    break;
                case -1:
                    payCallback.onFail("支付失败");
                    break;
                case 60051:
                    // The product is already owned.
                    payCallback.onFail("支付失败,订单已存在，请调用补单接口");
                    break;
                case 0:
                    // Pay success.
                    // Verify the purchase signature with the payment public key.
                    if (TextUtils.isEmpty(result.getInAppPurchaseData())
                            || TextUtils.isEmpty(result.getInAppDataSignature())
                            || !CipherUtil.doCheck(result.getInAppPurchaseData(), result.getInAppDataSignature(), pay_public_key)) {
                        payCallback.onFail("支付失败");
                        break;
                    }
                    // Only verified data is cached, with the purchase token stored as orderID. A
                    // JSON parse error is printed and reaches no callback.
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(result.getInAppPurchaseData());
                        orderID = inAppPurchaseDataBean.getPurchaseToken();
                        setPurchaseData(result.getInAppPurchaseData());
                        setDataSignature(result.getInAppDataSignature());
                        payCallback.onSuccess(inAppPurchaseDataBean.getProductId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 4005) {
            payCallback.onFail("支付失败,未同意授权或者未登录");
        }
    }

    /**
     * The result JSON is read from the "HUAWEIID_SIGNIN_RESULT" extra. Status code 0 follows the
     * same path as silent sign-in success: store the account, cache the avatar, then look up the
     * player.
     */
    private void handleSignInResult(final Activity activity, Intent data, LoginCallback callback) {
        if (data == null) {
            callback.onFailure("signIn inetnt is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            callback.onFailure("SignIn result is empty");
            return;
        }
        try {
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                SignInCenter.get().updateAuthAccount(signInResult.getAccount());

                AvatarUri = signInResult.getAccount().getAvatarUri().toString();

                getGamePlayer(activity, callback);
            } else {
                callback.onFailure("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            callback.onFailure("Failed to convert json from signInResult.");
        }
    }

    /**
     * Receives the update check result and shows the update dialog on the activity that was
     * captured at creation.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private final Activity apiActivity;

        private UpdateCallBack(Activity apiActivity) {
            this.apiActivity = apiActivity;
        }

        /**
         * Missing extras default to -1 or null. The dialog is shown only when the update info is
         * an ApkUpgradeInfo, with false as its last argument, and the status line is logged either
         * way.
         */
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                int status = intent.getIntExtra("status", -1);
                int rtnCode = intent.getIntExtra("failcause", -1);
                String rtnMessage = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");

                if (info instanceof ApkUpgradeInfo) {
                    final AppUpdateClient client = JosApps.getAppUpdateClient(apiActivity);
                    client.showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                }


                Log.e("AppUpdateManager", "onUpdateInfo: onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
            }

        }

        /**
         * The remaining callbacks only log a warning and take no further action.
         */
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
        }

        public void onMarketStoreError(int responseCode) {
            Log.w("AppUpdateManager", "check update failed");

        }

        public void onUpdateStoreError(int responseCode) {
            Log.w("AppUpdateManager", "check update failed");

        }
    }
}
