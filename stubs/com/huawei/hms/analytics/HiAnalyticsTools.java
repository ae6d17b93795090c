// Stand-in for HMS Analytics' HiAnalyticsTools: keeps whether its log was switched on.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    public static boolean logEnabled;

    public static void enableLog() {
        logEnabled = true;
    }
}
