// Stand-in for HMS Analytics' HiAnalytics: one instance, keeping the context it was created with.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    public static HiAnalytics instance;
    public final Context context;

    private HiAnalytics(Context context) {
        this.context = context;
    }

    public static HiAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalytics(context);
        }
        return instance;
    }
}
