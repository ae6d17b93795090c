/*
 * A process-wide singleton that holds the AuthAccount last given to updateAuthAccount; each call
 * replaces the previous one, null included.
 */
package com.telnodex.channeladapter;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Holds the account of the last successful sign-in.
 */
public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();

    private AuthAccount authAccount;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthAccount(AuthAccount authAccount) {
        this.authAccount = authAccount;
    }
}
