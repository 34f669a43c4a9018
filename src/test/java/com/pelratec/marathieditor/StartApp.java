/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class, so it follows whatever the manifest declares. The single test builds that screen, idles
 * the main looper, then walks the view tree with print() and draws the decor view into a bitmap.
 * NATIVE graphics mode is what makes that drawing produce real pixels.
 */
package com.pelratec.marathieditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, with Robolectric as the host: prints the first screen's
 * visible texts and writes its screenshot to target/screens/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Picasso's provider is set up before the activity starts, so Picasso calls made while the
        // screen is created find it ready.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when no activity is declared as launcher, and the
        // test would then stop here with a NullPointerException.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Posted work runs before the tree is printed or measured, so texts and sizes are final.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println(screen.getSimpleName() + ":");
        print(root);
        // The bitmap takes the laid-out size of the decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screens", screen.getSimpleName() + ".png");
        // mkdirs is relative to the working directory, and an existing folder is fine, since its
        // result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree. Any
     * non-empty TextView is printed, including Buttons, which are TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
