/*
 * Drives EditorActivity under Robolectric through its main flows: picking gallery images into five
 * image slots, with or without the cropper, the opacity, crop and fade bars acting on the active
 * image, moving, scaling and rotating by touch, three text slots filled from TextEditorActivity,
 * saving and leaving. Helpers build the pick flow and multi-pointer touch events, and the shared
 * Host base supplies clicks, looper idling, started-intent checks and dialog answers. Each test
 * starts from a freshly set-up editor and a 400 × 300 red PNG in the cache dir.
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelratec.marathieditor.Activity.EditorActivity;
import com.pelratec.marathieditor.Activity.TextEditorActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Native graphics make bitmaps and canvas drawing real, so widths and pixel alphas can be read
 * back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest extends Host {
    EditorActivity editor;
    File photo;

    @Before
    public void open() throws Exception {
        // setup() runs the activity through create, start and resume.
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        photo = png(app.getCacheDir(), "photo.png", 400, 300, Color.RED);
    }

    /** Add image -> gallery -> the picked photo -> the crop prompt. */
    private void pick() {
        click(editor, R.id.addimage);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.popuplayout).getVisibility());
        click(editor, R.id.gallery);
        Intent gallery = next(editor);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Stands in for the gallery app: the editor receives the photo's file URI as if it were
        // picked.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.askcroplayout).getVisibility());
    }

    /**
     * Assumes the slot holds a BitmapDrawable; any other drawable fails with a cast error.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * xy holds x,y pairs, one per pointer; pointer ids are 0, 1, … in that order, and the event is
     * sent straight to the view.
     */
    private void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    @Test
    public void galleryImageWithoutCropFillsTheSlotsInOrder() {
        // The slots are filled in this order by successive picks; the loop checks each one gets a
        // bitmap.
        int[] slots = {R.id.topimage, R.id.add_img_one, R.id.add_img_two, R.id.add_img_three, R.id.add_img_four};
        for (int slot : slots) {
            pick();
            click(editor, R.id.dontcrop);
            assertEquals(View.GONE, editor.findViewById(R.id.askcroplayout).getVisibility());
            assertTrue(((ImageView) editor.findViewById(slot)).getDrawable() instanceof BitmapDrawable);
        }
        // The first image takes the bars' default crop; the bars are then already at it.
        assertTrue(shown(R.id.topimage).getWidth() < shown(R.id.add_img_four).getWidth());
        // Made active again, the first image is read back from its 400 px file.
        touch(editor.findViewById(R.id.topimage), MotionEvent.ACTION_DOWN, 10, 10);
        pick();
        click(editor, R.id.dontcrop);
        // A sixth image is refused with a toast.
        assertEquals("Maximum five images allowed!", ShadowToast.getTextOfLatestToast());
        // The refused image does not take the active slot's place under the crop bar.
        ((SeekBar) editor.findViewById(R.id.cropopacitybar)).setProgress(10);
        // With the 400 px file and progress 10 the test expects (400 − 20 × 10) × 95 / 100 = 190
        // px, within 1 px.
        assertEquals((400 - 20 * 10) * 95 / 100, shown(R.id.topimage).getWidth(), 1);
    }

    @Test
    public void cropGoesThroughTheCropper() {
        pick();
        click(editor, R.id.crop);
        Intent request = next(editor);
        assertEquals(CropImageActivity.class.getName(), request.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).create().get();
        // The cropper, given the picked file, finishes at once with RESULT_OK and its result
        // intent is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();
        assertTrue(((ImageView) editor.findViewById(R.id.topimage)).getDrawable() instanceof BitmapDrawable);
        assertEquals(1, editor.ImageviewCount);

        // A source URI to a missing file makes the cropper end with the failure code the test
        // expects, 204.
        Intent bad = new Intent(request).putExtra("source", Uri.fromFile(new File(app.getCacheDir(), "none.png")));
        CropImageActivity failed = Robolectric.buildActivity(CropImageActivity.class, bad).create().get();
        assertEquals(204, shadowOf(failed).getResultCode());
        shadowOf(editor).receiveResult(request, 204, shadowOf(failed).getResultIntent());
        // A failed crop leaves the image count unchanged.
        assertEquals(1, editor.ImageviewCount);
    }

    @Test
    public void opacityPanelActsOnTheActiveImage() {
        click(editor, R.id.opacity);
        // With no image, the opacity button only shows a toast and the bars stay hidden.
        assertEquals("Please Add Image First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.opacitybars).getVisibility());

        pick();
        click(editor, R.id.dontcrop);
        pick();
        click(editor, R.id.dontcrop);
        click(editor, R.id.opacity);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.opacitybars).getVisibility());
        ((SeekBar) editor.findViewById(R.id.opacitybar)).setProgress(21);
        assertEquals(0, ((ImageView) editor.findViewById(R.id.add_img_one)).getImageAlpha());
        int width = shown(R.id.add_img_one).getWidth();
        ((SeekBar) editor.findViewById(R.id.cropopacitybar)).setProgress(10);
        // Example: width 400 gives width / 40 = 10 (integer division), so (400 − 200) × 95 / 100 =
        // 190 px.
        assertEquals((width - 20 * (width / 40)) * 95 / 100, shown(R.id.add_img_one).getWidth(), 1);

        // Touching the first image makes index 0 active and hides the opacity bars.
        touch(editor.findViewById(R.id.topimage), MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(0, editor.isactiveImageview);
        assertEquals(View.GONE, editor.findViewById(R.id.opacitybars).getVisibility());
        ((SeekBar) editor.findViewById(R.id.opacitybar)).setProgress(11);
        // Progress 11 is expected to give alpha 120 on the newly active image, while the second
        // image keeps its 0.
        assertEquals(120, ((ImageView) editor.findViewById(R.id.topimage)).getImageAlpha());
        assertEquals(0, ((ImageView) editor.findViewById(R.id.add_img_one)).getImageAlpha());
    }

    @Test
    public void fadeBarFadesTheImageEdges() {
        pick();
        click(editor, R.id.dontcrop);
        pick();
        click(editor, R.id.dontcrop);
        // Made active again, the image is read back from its file.
        touch(editor.findViewById(R.id.topimage), MotionEvent.ACTION_DOWN, 10, 10);
        ((SeekBar) editor.findViewById(R.id.fadeopacitybar)).setProgress(10);
        ImageView image = editor.findViewById(R.id.topimage);
        // The view is measured and laid out at 200 × 200 by hand so it can be drawn into a bitmap
        // of known size.
        image.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 200, 200);
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));
        // Border pixels on the left and bottom are nearly transparent once fading is on.
        assertTrue(Color.alpha(drawn.getPixel(0, 100)) < 8);
        assertTrue(Color.alpha(drawn.getPixel(100, 199)) < 8);
        // A pixel 25 px in sits inside the fade strip, so its alpha lies between the two ends.
        int half = Color.alpha(drawn.getPixel(25, 100));
        assertTrue(half > 60 && half < 200);
        // The centre pixel is outside every strip; the test expects alpha 228 within 2.
        assertEquals(228, Color.alpha(drawn.getPixel(100, 100)), 2);
    }

    @Test
    public void imagesAndTextsMoveZoomAndRotateByTouch() {
        pick();
        click(editor, R.id.dontcrop);
        View image = editor.findViewById(R.id.topimage);
        float x = image.getX(), y = image.getY();
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 150, 130);
        // A one-finger drag moves the view by the finger's offset, 50 px right and 30 px down.
        assertEquals(x + 50, image.getX(), 0.5);
        assertEquals(y + 30, image.getY(), 0.5);
        touch(image, MotionEvent.ACTION_UP, 150, 130);

        touch(image, MotionEvent.ACTION_DOWN, 100, 0);
        // Second finger down: POINTER_DOWN with pointer index 1 packed into the action bits.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0, 0, 0);
        // The finger pair goes from (100,0)–(0,0), 100 px apart, to (0,200)–(0,0), 200 px apart
        // and turned a quarter turn, so scale 2 and rotation 90° are expected.
        touch(image, MotionEvent.ACTION_MOVE, 0, 200, 0, 0);
        // Fingers held still do not go on scaling or turning it.
        touch(image, MotionEvent.ACTION_MOVE, 0, 200, 0, 0);
        assertEquals(2f, image.getScaleX(), 0.01);
        assertEquals(90f, image.getRotation(), 0.01);
    }

    /** Text -> TextEditorActivity -> Done; its result is handed back to the editor. */
    private void addText(String text) {
        click(editor, R.id.texteditor);
        Intent request = next(editor);
        TextEditorActivity entry = Robolectric.buildActivity(TextEditorActivity.class, request).setup().get();
        ((TextView) entry.findViewById(R.id.editortext)).setText(text);
        // This option is expected to give black text, as checked below.
        click(entry, R.id.textthree);
        click(entry, R.id.done);
        // The text screen's result code and intent are handed to the editor as its activity
        // result.
        shadowOf(editor).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        idle();
    }

    @Test
    public void textsFillThreeSlotsAndCloseFreesOne() {
        addText("one");
        TextView one = editor.findViewById(R.id.textviewone);
        assertEquals("one", one.getText().toString());
        assertEquals(Color.BLACK, one.getCurrentTextColor());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textonefulllayout).getVisibility());
        addText("two");
        addText("three");
        addText("four");
        // A fourth text is refused while all three slots are in use.
        assertEquals("Only 3 texts are allowed!", ShadowToast.getTextOfLatestToast());

        // Closing the second slot hides it and frees it; the next text goes there while the first
        // slot keeps its text.
        click(editor, R.id.closetexttwo);
        assertEquals(View.GONE, editor.findViewById(R.id.texttwofulllayout).getVisibility());
        addText("five");
        assertEquals("five", ((TextView) editor.findViewById(R.id.textviewtwo)).getText().toString());
        assertEquals("one", one.getText().toString());

        View layout = editor.findViewById(R.id.textonefulllayout);
        View close = editor.findViewById(R.id.closetextone);
        close.setVisibility(View.GONE);
        // Touching a text layout shows its close button again, and after about 2 s it is hidden
        // again.
        touch(layout, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, close.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void saveNeedsANetworkAndWritesTheLayout() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the save only shows a toast.
        shadowOf(network).setActiveNetworkInfo(null);
        click(editor, R.id.save);
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());

        // The network info read earlier is put back so the second save can go ahead.
        shadowOf(network).setActiveNetworkInfo(connected);
        click(editor, R.id.save);
        assertEquals("Save Image?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        // After the confirm dialog the editor writes a PNG, opens SuccessActivity with its path
        // and finishes.
        assertSavedAndShown(editor);
    }

    @Test
    public void backClosesThePopupFirst() {
        click(editor, R.id.addimage);
        // Back first closes the open popup and keeps the editor running.
        editor.onBackPressed();
        idle();
        assertEquals(View.GONE, editor.findViewById(R.id.popuplayout).getVisibility());
        assertFalse(editor.isFinishing());

        click(editor, R.id.backbtn);
        // The back button asks for confirmation and finishes only on the positive answer.
        assertEquals("Cancel Editing?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }
}
