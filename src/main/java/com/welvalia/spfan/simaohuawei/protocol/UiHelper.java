/*
 * Reads screen metrics and orientation from an Android Context. Pixel width and dp-to-pixel
 * conversion both draw on getDisplayMetrics, and orientation comes from the resource
 * configuration.
 */
package com.welvalia.spfan.simaohuawei.protocol;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class UiHelper {
    public static final String TAG = "UiHelper";

    public static DisplayMetrics getDisplayMetrics(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // With a null context or no window service, the metrics keep their defaults, so width and
        // density read as zero.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(dm);
            }
        }
        return dm;
    }

    public static int getScreenWidth(final Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static float dp2px(final Context context, final int dp) {
        // For example, 16 dp at density 2.0 gives 32.0 px, and the result is not rounded.
        return dp * getDisplayMetrics(context).density;
    }

    public static boolean isLandscape(final Context context) {
        if (context == null) {
            // A null context counts as landscape.
            return true;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "landscape");
            return true;
        } else {
            Log.i(TAG, "portrait");
            return false;
        }
    }
}
