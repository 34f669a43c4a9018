/*
 * Base class for the Robolectric tests: it registers Picasso's content provider, runs AsyncTasks
 * inline and offers helpers that tap views, idle the main looper, read started intents and
 * dialogs, wait for Picasso images and write PNG files. Each helper that taps or answers idles the
 * looper afterwards, so posted work has run before the test checks results.
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelratec.marathieditor.Activity.SuccessActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Plays the host's part for the app under Robolectric: Picasso's provider, AsyncTasks run
 * inline, and the main looper idled after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    /**
     * The Robolectric application, used for its files and cache dirs, services and package
     * manager.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        // Picasso.get() needs this provider set up to obtain a context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // AsyncTasks then run on the calling thread, so their results exist as soon as the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    protected static void idle() {
        // Runs every task queued on the main looper that is due now; delayed tasks are not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static Intent next(Activity activity) {
        // Pops the oldest started intent not yet taken, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity saved a PNG in the files dir, opened SuccessActivity with its path and closed. */
    protected void assertSavedAndShown(Activity activity) {
        Intent success = next(activity);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        File saved = new File(success.getStringExtra("path"));
        // The file must sit directly in the app's files dir, end in .png and not be empty.
        assertEquals(app.getFilesDir(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        assertTrue(activity.isFinishing());
    }

    /** The latest dialog's message, as AppCompat's AlertDialog shows it. */
    protected static String message() {
        // AppCompat's AlertDialog puts its message in the framework's message id view.
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    protected static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs may come from either AlertDialog class, and their buttons are looked up the same
        // way.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    /** In the open colour picker, touches the corner of full saturation and brightness (red at
     * its starting hue), then OK. */
    protected static void pickRed() {
        View square = ShadowDialog.getLatestDialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x = the square's measured width, y = 0: the top-right corner.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0, 0));
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Picasso delivers on its own thread, some time after the request. */
    protected static void waitForImage(ImageView view) throws InterruptedException {
        // Up to 40 rounds of advancing the looper 250 ms and sleeping 50 ms, about 2 s of real
        // time at most; it returns early once a drawable is set.
        for (int i = 0; i < 40 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /**
     * Writes a solid-colour PNG of the given size and returns the file, overwriting one of the
     * same name.
     */
    protected File png(File dir, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
