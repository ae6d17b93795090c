// Stand-in for the Unity engine's UnityPlayerActivity: a plain placeholder view stands where the
// engine would draw the game.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        TextView gameScreen = new TextView(this);
        gameScreen.setText("Unity");
        gameScreen.setTextColor(Color.WHITE);
        gameScreen.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        gameScreen.setGravity(Gravity.CENTER);
        setContentView(gameScreen);
    }
}
