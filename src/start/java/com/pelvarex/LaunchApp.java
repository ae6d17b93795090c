/*
 * The launcher activity is found the way the system finds it, through the package's launch intent,
 * and is then taken through Robolectric's setup. Native graphics mode makes views draw into real
 * bitmaps, so the PNGs show actual pixels. A dialog and a next started activity are both optional;
 * when either is absent, its lines are not printed. The target directory has to exist already,
 * because writePng opens its file without creating folders.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its user does, under Robolectric: the Application from the manifest, then the
 * launcher activity. Prints what the screen shows and writes PNGs of the activity's window and of
 * the dialog's under target/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window is laid out and
        // has a size before it is drawn.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("Launcher activity: " + activity.getClass().getName());
        writePng(activity.getWindow().getDecorView(), "launch-activity.png");

        // The latest dialog may be null or already dismissed, hence both checks before it is read.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println("  " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            System.out.println("  [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
            writePng(dialog.getWindow().getDecorView(), "launch-dialog.png");
        }
        // This takes the next started intent from the activity's queue, so a screen that moves on
        // at once shows its target here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Started: " + next.getComponent().getClassName());
        }
    }

    private static void writePng(View view, String name) throws Exception {
        // A view with zero width or height makes createBitmap throw, which is why the view has to
        // be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getPath() + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }
}
