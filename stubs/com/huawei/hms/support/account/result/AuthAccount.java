// Stand-in for HMS Account Kit's signed-in account.
package com.huawei.hms.support.account.result;

import android.net.Uri;

public class AuthAccount {
    /**
     * Public fields stand in for the HMS class's getters, such as getOpenId.
     */
    public final String uid;
    public final String openId;
    public final String unionId;
    public final String displayName;
    private final String avatarUri;

    public AuthAccount(String uid, String openId, String unionId, String displayName, String avatarUri) {
        this.uid = uid;
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.avatarUri = avatarUri;
    }

    public Uri getAvatarUri() {
        return Uri.parse(avatarUri);
    }
}
