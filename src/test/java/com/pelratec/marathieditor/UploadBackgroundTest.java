/*
 * Tests UploadBackgroundActivity, which opens EditorActivity with a background passed either as a
 * gallery Uri string in "bgpath" or as a drawable id in "serverPath", and each case checks that
 * the other extra is absent. Choosing from the gallery needs a network connection.
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.marathieditor.Activity.EditorActivity;
import com.pelratec.marathieditor.Activity.UploadBackgroundActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UploadBackgroundTest extends Host {
    UploadBackgroundActivity upload;

    @Before
    public void open() {
        upload = Robolectric.buildActivity(UploadBackgroundActivity.class).setup().get();
        idle();
    }

    @Test
    public void pickedGalleryImageOpensTheEditor() {
        // The gallery is not really opened: receiveResult sends a made-up content Uri back as if
        // it had been picked, and the editor intent carries it as a string.
        click(upload, R.id.upload);
        Intent gallery = next(upload);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = next(upload);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked.toString(), editor.getStringExtra("bgpath"));
        assertFalse(editor.hasExtra("serverPath"));
    }

    @Test
    public void noNetworkNoGallery() {
        // A null active network is how Robolectric reports no connection. Upload then only toasts,
        // and next() finds no started activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(upload, R.id.upload);
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(next(upload));
    }

    @Test
    public void bundledBackgroundOpensTheEditorWithIt() throws Exception {
        // The list holds three bundled backgrounds. The click needs the RecyclerView to be laid
        // out so child 1 exists, and that item maps to R.drawable.bgtwo.
        RecyclerView list = upload.findViewById(R.id.bannerlist);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.content_img).performClick();
        Intent intent = next(upload);
        assertEquals(R.drawable.bgtwo, intent.getIntExtra("serverPath", 0));
        assertFalse(intent.hasExtra("bgpath"));

        // The editor is built from the intent the list item produced. The test waits on the image
        // view before checking its drawable, instead of reading it right after setup.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        ImageView background = editor.findViewById(R.id.bgimage);
        waitForImage(background);
        assertTrue(background.getDrawable() != null);
    }
}
