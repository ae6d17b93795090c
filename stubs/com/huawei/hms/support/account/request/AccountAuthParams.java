// Stand-in for HMS Account Kit's sign-in parameters; the stand-in service asks for none of them.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
