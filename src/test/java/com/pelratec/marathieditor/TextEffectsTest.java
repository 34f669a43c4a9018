/*
 * Tests TextEffectsActivity, which draws the typed text into a bitmap shown in texturebg.
 * rendered() reads that bitmap's pixels, so the checks are on real drawing, which is why the class
 * uses NATIVE graphics mode. The tests cover the size, font and effect panels, the texture
 * fragment across recreation, plain colour mode, Marathi modes, refusal of empty text, save and
 * the cancel prompt.
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelratec.marathieditor.Activity.TextEffectsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEffectsTest extends Host {
    TextEffectsActivity effects;

    @Before
    public void open() {
        effects = Robolectric.buildActivity(TextEffectsActivity.class).setup().get();
        idle();
    }

    /**
     * idle() after setText lets any re-render posted by the text change finish before pixels are
     * read.
     */
    private void type(String text) {
        ((TextView) effects.findViewById(R.id.editortext)).setText(text);
        idle();
    }

    /** How many pixels of the rendered text are inked, and the colour of a fully inked one. */
    private int[] rendered() {
        // This cast assumes texturebg holds a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) effects.findViewById(R.id.texturebg)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // inked counts every pixel with alpha above 0, anti-aliased edges included. colour keeps
        // the last fully opaque pixel in row-major order, or 0 if there is none. For example,
        // pixels {transparent, half-alpha, opaque red} give {2, red}.
        int inked = 0, colour = 0;
        for (int pixel : pixels) {
            inked += Color.alpha(pixel) > 0 ? 1 : 0;
            colour = Color.alpha(pixel) == 255 ? pixel : colour;
        }
        return new int[]{inked, colour};
    }

    @Test
    public void typedTextIsRenderedInTheTexture() {
        type("Hello");
        int[] first = rendered();
        // A render of "Hello" must ink more than 1000 pixels, in the default colour rgb(220, 40,
        // 60).
        assertTrue(first[0] > 1000);
        assertEquals(Color.rgb(220, 40, 60), first[1]);

        click(effects, R.id.size);
        assertEquals(View.VISIBLE, effects.findViewById(R.id.sizelayout).getVisibility());
        ((SeekBar) effects.findViewById(R.id.sizebar)).setProgress(4);
        assertTrue(rendered()[0] < first[0]);
        ((SeekBar) effects.findViewById(R.id.positionbar)).setProgress(0);

        // Opening the fonts panel hides the size panel, so only one panel shows at a time.
        click(effects, R.id.fonts);
        assertEquals(View.VISIBLE, effects.findViewById(R.id.fontslayout).getVisibility());
        assertEquals(View.GONE, effects.findViewById(R.id.sizelayout).getVisibility());
        click(effects, R.id.fontfour);
        assertTrue(rendered()[0] > 0);
    }

    @Test
    public void effectCategoryTextureReRendersAndBackRestores() {
        type("Hello");
        click(effects, R.id.effects);
        assertEquals(View.VISIBLE, effects.findViewById(R.id.effectslayout).getVisibility());
        // effectfour hides the effectone row and adds a fragment, the first and only one in the
        // support manager. Its effecttwo re-renders the text in rgb(230, 30, 10), and its back
        // button removes it and shows the row again.
        click(effects, R.id.effectfour);
        assertEquals(View.INVISIBLE, effects.findViewById(R.id.effectone).getVisibility());
        View fragment = effects.getSupportFragmentManager().getFragments().get(0).getView();
        fragment.findViewById(R.id.effecttwo).performClick();
        idle();
        assertEquals(Color.rgb(230, 30, 10), rendered()[1]);

        fragment.findViewById(R.id.backbtn).performClick();
        idle();
        assertEquals(View.VISIBLE, effects.findViewById(R.id.effectone).getVisibility());
        assertTrue(effects.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void texturePanelRestoredByTheSystemStillReports() {
        // The controller is kept so recreate() can rebuild the activity with the fragment restored
        // by the system. effects is reassigned, so rendered() reads the new instance's texturebg,
        // and the restored fragment's click must reach that instance.
        ActivityController<TextEffectsActivity> controller = Robolectric.buildActivity(TextEffectsActivity.class).setup();
        effects = controller.get();
        type("Hello");
        click(effects, R.id.effects);
        click(effects, R.id.effectfour);
        effects = controller.recreate().get();
        idle();
        effects.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.effecttwo).performClick();
        idle();
        assertEquals(Color.rgb(230, 30, 10), rendered()[1]);
    }

    @Test
    public void colourModeShowsPlainTextAndPicksItsColour() {
        type("Hello");
        // Colour mode swaps the texture image (GONE) for the plain selected_text view with the
        // same text. In this mode the effects button opens the colour picker, and the pick sets
        // that view's text colour.
        click(effects, R.id.colour);
        TextView plain = effects.findViewById(R.id.selected_text);
        assertEquals(View.VISIBLE, plain.getVisibility());
        assertEquals(View.GONE, effects.findViewById(R.id.texturebg).getVisibility());
        assertEquals("Hello", plain.getText().toString());
        click(effects, R.id.effects);
        pickRed();
        assertEquals(Color.RED, plain.getCurrentTextColor());
    }

    @Test
    public void marathiModesSwitchFontsAndHelp() {
        // The default mode hides helptext. Switching to English-to-Marathi changes the fontone
        // label to "ABC".
        assertEquals(View.GONE, effects.findViewById(R.id.helptext).getVisibility());
        assertEquals("अबक", ((TextView) effects.findViewById(R.id.fontone)).getText().toString());
        click(effects, R.id.englishtomarathi);
        assertEquals("ABC", ((TextView) effects.findViewById(R.id.fontone)).getText().toString());
        click(effects, R.id.helptext);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyTextIsRefused() {
        for (int id : new int[]{R.id.fonts, R.id.effects, R.id.size, R.id.save}) {
            // The toast record is reset before each click, so the check sees this click's toast
            // and not the last one.
            ShadowToast.reset();
            click(effects, id);
            assertEquals("Please enter text first!", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused clicks opened a panel.
        assertEquals(View.GONE, effects.findViewById(R.id.fontslayout).getVisibility());
    }

    @Test
    public void saveWritesThePngAndBackAsks() {
        type("Hello");
        click(effects, R.id.save);
        assertEquals("Save Style?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSavedAndShown(effects);

        TextEffectsActivity other = Robolectric.buildActivity(TextEffectsActivity.class).setup().get();
        ((Toolbar) other.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        idle();
        assertEquals("Cancel Editing?", message());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(other.isFinishing());
    }
}
