// Stand-in for HMS Game Service's floating buoy: keeps and logs whether it is shown.
package com.huawei.hms.jos.games;

import android.util.Log;

public class BuoyClient {
    public static boolean floatWindowShown;

    public void showFloatWindow() {
        floatWindowShown = true;
        Log.i("BuoyClient", "float window shown");
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
        Log.i("BuoyClient", "float window hidden");
    }
}
