/*
 * Checks the saved-images gallery and the screens it opens: an empty files dir shows a message,
 * saved PNGs are listed, opening one goes to FullScreenActivity with delete offered, and deleting
 * makes the gallery reload on resume. It also checks that SuccessActivity previews a saved image
 * and opens it full screen without the delete button.
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.marathieditor.Activity.FullScreenActivity;
import com.pelratec.marathieditor.Activity.MyfilesActivity;
import com.pelratec.marathieditor.Activity.SuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class GalleryTest extends Host {

    @Test
    public void emptyGalleryShowsTheMessage() {
        // The files dir holds no images yet, so the gallery shows its message instead of the list.
        MyfilesActivity gallery = Robolectric.buildActivity(MyfilesActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.error_text).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.all_images).getVisibility());
    }

    @Test
    public void galleryListsOpensAndDeletes() throws Exception {
        // Two small PNGs in the files dir are what the gallery is expected to list.
        png(app.getFilesDir(), "20240101_10101011.png", 60, 40, Color.BLUE);
        png(app.getFilesDir(), "20240101_10101022.png", 60, 40, Color.GREEN);
        ActivityController<MyfilesActivity> controller = Robolectric.buildActivity(MyfilesActivity.class).setup();
        MyfilesActivity gallery = controller.get();
        idle();
        RecyclerView list = gallery.findViewById(R.id.all_images);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.error_text).getVisibility());

        // Taps the first row's image; the gallery should start the full-screen view for that file.
        list.getChildAt(0).findViewById(R.id.content_img).performClick();
        Intent open = next(gallery);
        assertEquals(FullScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("yes", open.getStringExtra("fromMyfiles"));
        File shown = new File(open.getStringExtra("path"));
        assertTrue(shown.exists());

        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, open).setup().get();
        // Picasso loads off the main thread, so the test waits for the drawable before checking
        // it.
        waitForImage(full.findViewById(R.id.fullimage));
        assertTrue(((ImageView) full.findViewById(R.id.fullimage)).getDrawable() != null);
        // Delete removes the file and closes the full-screen screen.
        click(full, R.id.delete);
        assertFalse(shown.exists());
        assertTrue(full.isFinishing());

        // Pausing and resuming the gallery is what makes it notice the deletion, show the toast
        // and reload its list.
        controller.pause().resume();
        idle();
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());

        // Deleting the last one leaves the empty message, not the old list.
        list.getChildAt(0).findViewById(R.id.content_img).performClick();
        // The last image is opened and deleted in one chain, without further checks on that
        // screen.
        Robolectric.buildActivity(FullScreenActivity.class, next(gallery)).setup().get().findViewById(R.id.delete).performClick();
        controller.pause().resume();
        idle();
        // With no files left the message returns rather than an empty list.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.error_text).getVisibility());
    }

    @Test
    public void successShowsTheSavedImageAndOpensItWithoutDelete() throws Exception {
        File saved = png(app.getFilesDir(), "saved.png", 60, 40, Color.RED);
        Intent intent = new Intent(app, SuccessActivity.class).putExtra("path", saved.getPath());
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
        ImageView preview = success.findViewById(R.id.imgpreview);
        waitForImage(preview);
        assertTrue(preview.getDrawable() != null);
        assertEquals(View.VISIBLE, preview.getVisibility());

        click(success, R.id.imgpreview);
        Intent open = next(success);
        assertEquals(saved.getPath(), open.getStringExtra("path"));
        // Opened from the success screen, the intent carries no "fromMyfiles" extra, so delete
        // stays hidden.
        assertNull(open.getStringExtra("fromMyfiles"));
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, open).setup().get();
        assertEquals(View.GONE, full.findViewById(R.id.delete).getVisibility());
    }
}
