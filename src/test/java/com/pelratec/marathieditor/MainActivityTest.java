/*
 * Robolectric tests for MainActivity's rich-text editor. Each test gets a fresh activity whose
 * KnifeText already holds "Hello world". It sets a selection, presses buttons with Host's click,
 * and then checks the spans on the Editable. Because the helper bold() moves the selection itself,
 * every click acts on the last range that was set before it, whether by setSelection or by bold().
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.pelratec.marathieditor.Activity.KnifeText;
import com.pelratec.marathieditor.Activity.MainActivity;
import com.pelratec.marathieditor.utility.CustomTypefaceSpan;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class MainActivityTest extends Host {
    /**
     * Both fields are rebuilt in open() before each test, so no span or undo history carries over
     * between tests.
     */
    MainActivity activity;
    KnifeText knife;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        knife = activity.findViewById(R.id.knife);
        // "Hello world" has 11 characters, so 0..11 covers all of it, 0..5 is "Hello" and 6..11 is
        // "world".
        knife.setText("Hello world");
    }

    /**
     * Selects the range and asks KnifeText.contains(1); 1 is the value of Typeface.BOLD, and the
     * italic test shows an italic StyleSpan does not satisfy it. Changing the selection here is a
     * side effect that later clicks rely on.
     */
    private boolean bold(int start, int end) {
        knife.setSelection(start, end);
        return knife.contains(1);
    }

    @Test
    public void boldTogglesOnTheSelectionOnly() {
        knife.setSelection(0, 11);
        click(activity, R.id.bold);
        assertTrue(bold(0, 11));

        // Unbolding 0..5 inside a span over 0..11 must leave 6..11 bold, the straddling range 4..7
        // not bold, and exactly one StyleSpan, so the old span is trimmed rather than kept
        // alongside a new one.
        knife.setSelection(0, 5);
        click(activity, R.id.bold);
        assertFalse(bold(0, 5));
        assertFalse(bold(4, 7));
        assertTrue(bold(6, 11));
        assertEquals(1, knife.getText().getSpans(0, 11, StyleSpan.class).length);
    }

    @Test
    public void italicAndUnderline() {
        knife.setSelection(6, 11);
        click(activity, R.id.italic);
        click(activity, R.id.underline);
        Editable text = knife.getText();
        StyleSpan italic = text.getSpans(6, 11, StyleSpan.class)[0];
        assertEquals(Typeface.ITALIC, italic.getStyle());
        assertEquals(6, text.getSpanStart(italic));
        assertEquals(11, text.getSpanEnd(text.getSpans(6, 11, UnderlineSpan.class)[0]));
        assertFalse(bold(6, 11));

        // A second click on the same range removes each style, and no empty StyleSpan or
        // UnderlineSpan is left behind.
        knife.setSelection(6, 11);
        click(activity, R.id.italic);
        click(activity, R.id.underline);
        assertEquals(0, knife.getText().getSpans(0, 11, StyleSpan.class).length);
        assertEquals(0, knife.getText().getSpans(0, 11, UnderlineSpan.class).length);
    }

    @Test
    public void fontButtonSetsTheTypefaceOfTheSelection() {
        // The font button toggles the font panel: the first click shows it and the second hides
        // it. Picking fonttwo applies exactly one CustomTypefaceSpan over the selected 0..5.
        knife.setSelection(0, 5);
        click(activity, R.id.fontstyle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fontslayout).getVisibility());
        click(activity, R.id.fonttwo);
        CustomTypefaceSpan[] spans = knife.getText().getSpans(0, 11, CustomTypefaceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, knife.getText().getSpanStart(spans[0]));
        assertEquals(5, knife.getText().getSpanEnd(spans[0]));

        click(activity, R.id.fontstyle);
        assertEquals(View.GONE, activity.findViewById(R.id.fontslayout).getVisibility());
    }

    @Test
    public void colourPickerOkColoursTheSelection() {
        knife.setSelection(6, 11);
        click(activity, R.id.textcolor);
        pickRed();
        ForegroundColorSpan[] spans = knife.getText().getSpans(0, 11, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(6, knife.getText().getSpanStart(spans[0]));
    }

    @Test
    public void undoAndRedoFromTheMenu() {
        // The menu is read from the appcompat action bar Toolbar, and its items are passed
        // straight to onOptionsItemSelected without a click.
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        knife.setSelection(0, 5);
        click(activity, R.id.bold);

        activity.onOptionsItemSelected(menu.findItem(R.id.undo));
        assertEquals("Hello world", knife.getText().toString());
        assertEquals(0, knife.getText().getSpans(0, 11, StyleSpan.class).length);
        activity.onOptionsItemSelected(menu.findItem(R.id.redo));
        assertTrue(bold(0, 5));

        // Two undos after the redo reach an empty text: the first removes bold, the second removes
        // the "Hello world" set in open(), so that setText is recorded in the history too.
        activity.onOptionsItemSelected(menu.findItem(R.id.undo));
        activity.onOptionsItemSelected(menu.findItem(R.id.undo));
        assertEquals("", knife.getText().toString());

        activity.onOptionsItemSelected(menu.findItem(R.id.github));
        assertEquals("https", next(activity).getData().getScheme());
    }

    @Test
    public void styleWithoutSelectionShowsTheHelpPanel() {
        View help = activity.findViewById(R.id.helplayout);
        // A collapsed selection at offset 3 makes every style button show the help panel. ok hides
        // the panel again, so each pass of the loop starts with it hidden.
        knife.setSelection(3);
        for (int id : new int[]{R.id.bold, R.id.italic, R.id.underline, R.id.fontstyle, R.id.textcolor}) {
            click(activity, id);
            assertEquals(View.VISIBLE, help.getVisibility());
            click(activity, R.id.ok);
            assertEquals(View.GONE, help.getVisibility());
        }
    }

    @Test
    public void saveWritesAPngAndOpensSuccess() {
        click(activity, R.id.save);
        // Save opens a dialog. Its downloadAsImage view leads to a confirmation, which must be
        // answered positively before the file check.
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadAsImage).performClick();
        idle();
        assertEquals("Download as Image?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSavedAndShown(activity);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back asks first: a negative answer keeps the activity, and only a positive one finishes
        // it.
        activity.onBackPressed();
        idle();
        assertEquals("Entered Data will be cleared...", message());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
