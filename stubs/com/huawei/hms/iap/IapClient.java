// Stand-in for HMS IAP's IapClient. ownedPurchases holds what the user owns and has not consumed:
// purchase data JSON -> its signature, empty by default. A test fills it as a paid checkout would.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class IapClient {
    public static final int ACCOUNT_NOT_LOGGED_IN = 60050;
    public static final int PRODUCT_OWNED = 60051;
    public static final int PRODUCT_NOT_OWNED = 60052;
    public static final Map<String, String> ownedPurchases = new LinkedHashMap<String, String>();

    public static class PriceType {
        public static final int IN_APP_CONSUMABLE = 0;
    }

    /** Null when the owned purchase data can't be read. */
    private static InAppPurchaseData read(String purchaseData) {
        try {
            return new InAppPurchaseData(purchaseData);
        } catch (JSONException e) {
            return null;
        }
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (AccountAuthManager.signedInAccount == null) {
            return Task.fromException(new IapApiException(new Status(ACCOUNT_NOT_LOGGED_IN)));
        }
        for (String purchaseData : ownedPurchases.keySet()) {
            InAppPurchaseData owned = read(purchaseData);
            if (owned != null && owned.getProductId().equals(req.getProductId())) {
                return Task.fromException(new IapApiException(new Status(PRODUCT_OWNED)));
            }
        }
        Intent checkout = new Intent("com.huawei.hms.iap.CHECKOUT")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.fromResult(new PurchaseIntentResult(new Status(0, checkout)));
    }

    /**
     * The request's price type and continuation token are ignored here and all owned purchases
     * come back in one result, whereas HMS IAP filters by price type and can split results across
     * calls with a continuation token.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.fromResult(new OwnedPurchasesResult(new ArrayList<String>(ownedPurchases.keySet()),
                new ArrayList<String>(ownedPurchases.values())));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (String purchaseData : ownedPurchases.keySet()) {
            InAppPurchaseData owned = read(purchaseData);
            if (owned != null && owned.getPurchaseToken().equals(req.getPurchaseToken())) {
                ownedPurchases.remove(purchaseData);
                return Task.fromResult(new ConsumeOwnedPurchaseResult());
            }
        }
        return Task.fromException(new IapApiException(new Status(PRODUCT_NOT_OWNED)));
    }

    /**
     * Reads the checkout's answer from its extras returnCode, inAppPurchaseData and
     * inAppDataSignature; with no return code the order was not paid (-1).
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
