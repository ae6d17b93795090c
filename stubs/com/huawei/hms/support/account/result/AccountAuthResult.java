// Stand-in for HMS Account Kit's sign-in result, read from the sign-in screen's JSON:
// {"status":{"statusCode":0},"account":{"uid":..,"openId":..,"unionId":..,"displayName":..,"avatarUri":..}}
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getJSONObject("status").getInt("statusCode"));
        JSONObject a = result.optJSONObject("account");
        if (a != null) {
            // Only these five account fields are read here, while the HMS AuthAccount also carries
            // others, such as the authorization code.
            account = new AuthAccount(a.optString("uid"), a.optString("openId"), a.optString("unionId"),
                    a.optString("displayName"), a.optString("avatarUri"));
        }
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
