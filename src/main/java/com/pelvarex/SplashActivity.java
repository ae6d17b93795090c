/*
 * Gates entry into the Unity game activity behind a one-time agreement dialog. onCreate shows the
 * splash layout and calls onSplashStop, which reads a boolean flag from private preferences. On
 * first launch the user must either accept, which stores the flag and starts the game, or decline,
 * which kills the process. Later launches go straight to the game, and the splash activity
 * finishes itself once the game activity has been started.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.unity3d.player.MainActivity;
import com.unity3d.player.R;

public class SplashActivity extends Activity {

    /**
     * Set from the stored preference in onSplashStop; until then it holds false.
     */
    Boolean firstStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);

        onSplashStop();
    }

    /**
     * 首次启动时弹出协议确认框，否则直接进入游戏
     */
    public void onSplashStop() {
        // "isFirstStart" defaults to true, so a fresh install or cleared app data shows the
        // agreement dialog.
        SharedPreferences preferences = getSharedPreferences("base", MODE_PRIVATE);
        firstStart = preferences.getBoolean("isFirstStart", true);
        if (firstStart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
            builder.setTitle("用户服务协议和隐私保护政策");
            builder.setMessage(Html.fromHtml("在您使用我们服务前，请您务必审慎阅读、充分理解" +
                    "<a href=\"http://www.studio.example/games/services.html\">《用户服务" +
                    "协议》</a>、<a href=\"http://www.studio.example/games/privacy.html\">" +
                    "《隐私保护政策》</a>的各条款。同时，您应特别注意前述协议中免除或者限制我们责任" +
                    "的条款、对您权利进行限制的条款、约定争议解决方式和司法管辖的条款。如您已详细阅" +
                    "读并同意<a href=\"http://www.studio.example/games/services.html\">《用户服务" +
                    "协议》</a>、<a href=\"http://www.studio.example/games/privacy.html\">《隐私保" +
                    "护政策》</a>请点击“我同意”开始使用我们的服务。"));

            // Back presses and taps outside cannot dismiss the dialog, so the user has to pick one
            // of the two buttons.
            builder.setCancelable(false);
            builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // Declining ends the process without writing the flag, so the dialog appears
                    // again on the next launch.
                    Process.killProcess(Process.myPid());
                }
            });
            builder.setPositiveButton("我同意", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isFirstStart", false);
                    // commit writes synchronously, so the flag is stored before the game activity
                    // starts.
                    editor.commit();
                    startUnity();
                }
            });

            AlertDialog dialog = builder.create();
            // The message view is only looked up after show(); the link movement method set on it
            // makes the anchors in the HTML message tappable.
            dialog.show();
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            startUnity();
        }
    }

    /**
     * Finishing after startActivity removes the splash from the back stack, so pressing back in
     * the game does not return here.
     */
    protected void startUnity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        //结束启动闪屏
        finish();
    }
}
