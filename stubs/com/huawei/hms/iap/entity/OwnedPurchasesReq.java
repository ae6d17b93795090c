// Stand-in for HMS IAP's owned purchases request.
package com.huawei.hms.iap.entity;

/**
 * Both settings are stored, never read.
 */
public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}
