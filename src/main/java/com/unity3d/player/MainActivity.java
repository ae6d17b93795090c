/*
 * Each callback turns one outcome into a UnitySendMessage to the game object Android_Huawei. The
 * message names the method the game's scripts receive and passes the product id or error text as
 * its argument. The adapter is reached through GameApplication's static getter, so the application
 * has to have created it before onCreate runs.
 */
package com.unity3d.player;

import android.content.Intent;
import android.os.Bundle;

import com.pelvarex.GameApplication;
import com.telnodex.channeladapter.LoginCallback;
import com.telnodex.channeladapter.callback.PayInfoCallback;

/**
 * The Unity game activity. It starts HMS and hands its lifecycle and activity results to the
 * channel adapter that GameApplication created; payment and sign-in results go to the game.
 */
public class MainActivity extends UnityPlayerActivity {

    private final PayInfoCallback payInfoCallback = new PayInfoCallback() {
        @Override
        public void onSuccess(String productId) {
            UnityPlayer.UnitySendMessage("Android_Huawei", "OnPaySuccess", productId);
        }

        @Override
        public void onFail(String message) {
            UnityPlayer.UnitySendMessage("Android_Huawei", "OnPayFail", message);
        }
    };

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess() {
            // Success has no payload, so the game gets an empty string as its argument.
            UnityPlayer.UnitySendMessage("Android_Huawei", "OnLoginSuccess", "");
        }

        @Override
        public void onFailure(String message) {
            UnityPlayer.UnitySendMessage("Android_Huawei", "OnLoginFail", message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HMS starts only after the parent activity's own creation has finished, with this
        // activity as its host.
        GameApplication.getChannelAdapterHuawei().initHMSAgent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameApplication.getChannelAdapterHuawei().onResume(this);
    }

    @Override
    protected void onPause() {
        // The adapter hears of the pause before super.onPause. This mirrors onResume, where it
        // hears after super.onResume.
        GameApplication.getChannelAdapterHuawei().onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both callbacks go with every result and the adapter picks one by request code, so a
        // checkout result reaches payInfoCallback and a sign-in result reaches loginCallback.
        GameApplication.getChannelAdapterHuawei().onActivityResult(this, requestCode, resultCode, data, payInfoCallback, loginCallback);
    }
}
