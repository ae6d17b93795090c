// Stand-in for HMS Account Kit's AccountAuthService, working on AccountAuthManager.signedInAccount.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    /** Status code of a call that needs a signed-in account while nobody is signed in. */
    public static final int SIGN_IN_REQUIRED = 2002;

    public Task<AuthAccount> silentSignIn() {
        if (AccountAuthManager.signedInAccount == null) {
            return Task.fromException(new ApiException(new Status(SIGN_IN_REQUIRED)));
        }
        return Task.fromResult(AccountAuthManager.signedInAccount);
    }

    public Task<Void> signOut() {
        AccountAuthManager.signedInAccount = null;
        return Task.fromResult(null);
    }

    /**
     * The sign-in screen. It answers with extra HUAWEIID_SIGNIN_RESULT, the JSON that
     * AccountAuthResult.fromJson reads.
     */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
