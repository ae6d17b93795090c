// Stand-in for the Unity engine's UnityPlayer: no engine and no scripts run here, so a message meant
// for a script's GameObject is written to the log under tag "Unity" instead.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
