// Stand-in for the Huawei Ads SDK's DislikeAdListener: told when the user dislikes a native ad.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
