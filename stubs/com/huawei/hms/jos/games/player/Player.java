// Stand-in for HMS Game Service's Player, made from the signed-in account.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getPlayerId() {
        return account.uid;
    }

    public String getDisplayName() {
        return account.displayName;
    }

    public String getOpenId() {
        return account.openId;
    }

    public String getUnionId() {
        return account.unionId;
    }
}
