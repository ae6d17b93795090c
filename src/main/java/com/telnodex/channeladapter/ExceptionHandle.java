/*
 * Reduces a failed in-app purchase call to an int status code and logs it under this class's tag.
 */
package com.telnodex.channeladapter;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;

public class ExceptionHandle {
    private static final String TAG = "ExceptionHandle";

    /**
     * Returns the status code of an IapApiException, or -1 for any other exception.
     */
    public static int handle(Activity activity, Exception e) {
        // Only this exception type carries a status code; for example, an IapApiException with
        // status 60000 returns 60000 unchanged.
        if (e instanceof IapApiException) {
            int returnCode = ((IapApiException) e).getStatusCode();
            Log.e(TAG, "IapApiException returnCode: " + returnCode);
            return returnCode;
        }
        Log.e(TAG, "external error: " + e.getMessage());
        return -1;
    }
}
