/*
 * Checks that the launcher intent opens HomeActivity and that each home entry starts its screen,
 * and that the video demo buttons open their videos. Each started intent is taken from the shadow
 * activity and, for the home entries, the target screen is also built to prove it starts.
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pelratec.marathieditor.Activity.HomeActivity;
import com.pelratec.marathieditor.Activity.MainActivity;
import com.pelratec.marathieditor.Activity.MyfilesActivity;
import com.pelratec.marathieditor.Activity.TextEffectsActivity;
import com.pelratec.marathieditor.Activity.UploadBackgroundActivity;
import com.pelratec.marathieditor.Activity.VideoDemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends Host {

    @Test
    public void launcherOpensHomeWhoseEntriesOpenEachScreen() {
        // The manifest's launcher entry must point to HomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        int[] entries = {R.id.marathieditor, R.id.photoeditor, R.id.texteffects, R.id.mygallery, R.id.videodemo};
        // Entries and screens pair by index; both arrays must stay in the same order.
        Class<?>[] screens = {MainActivity.class, UploadBackgroundActivity.class, TextEffectsActivity.class, MyfilesActivity.class, VideoDemoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            Intent opened = next(home);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Building the opened screen with its intent checks that it starts without throwing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup();
        }
    }

    @Test
    public void videoDemoButtonsOpenTheirVideos() {
        VideoDemoActivity videos = Robolectric.buildActivity(VideoDemoActivity.class).setup().get();
        int[] buttons = {R.id.onevideo, R.id.twovideo, R.id.threevideo};
        String[] ids = {"z0cgRmFy1UQ", "sNgfLKfT5D4", "Srqbzhb4kz8"};
        for (int i = 0; i < buttons.length; i++) {
            click(videos, buttons[i]);
            // Each button is expected to open a vnd.youtube URI with its own video id.
            assertEquals("vnd.youtube:" + ids[i], next(videos).getData().toString());
        }

        // Without the YouTube app, the web page opens instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + ids[0]));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL is given a handler, so the fallback intent is the one that can start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(videos, R.id.onevideo);
        assertEquals(web.getData(), next(videos).getData());
    }
}
