/*
 * Tests TextEditorTest's screen, TextEditorActivity, which sends the entered text, the font asset
 * path and the colour back to its caller as extras with result code 101. The helper done() presses
 * done, checks that code and returns the result intent. Tests call it several times on one
 * activity, and each call reads the latest result.
 */
package com.pelratec.marathieditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelratec.marathieditor.Activity.TextEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TextEditorTest extends Host {
    TextEditorActivity entry;

    @Before
    public void open() {
        entry = Robolectric.buildActivity(TextEditorActivity.class).setup().get();
        idle();
    }

    private Intent done() {
        click(entry, R.id.done);
        assertEquals(101, shadowOf(entry).getResultCode());
        return shadowOf(entry).getResultIntent();
    }

    @Test
    public void doneReturnsTextFontAndDefaultColour() {
        ((TextView) entry.findViewById(R.id.editortext)).setText("  Namaskar ");
        // "  Namaskar " comes back trimmed as "Namaskar". With no choices made, the font is
        // english_kanit and the colour is black. getIntExtra's default of 0 differs from
        // Color.BLACK, so a missing colour extra would fail this check.
        Intent result = done();
        assertEquals("Namaskar", result.getStringExtra("text"));
        assertEquals("fonts/english_kanit.ttf", result.getStringExtra("selectedfont"));
        assertEquals(Color.BLACK, result.getIntExtra("selectedcolor", 0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void marathiModesLoadTheirFonts() {
        // Marathi mode shows the keypad radio group and makes help INVISIBLE, which keeps its
        // space. Its font is keypadmarathi_khand.
        click(entry, R.id.marathi);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.kaypadradiolayout).getVisibility());
        assertEquals(View.INVISIBLE, entry.findViewById(R.id.help).getVisibility());
        ((TextView) entry.findViewById(R.id.editortext)).setText("नमस्कार");
        assertEquals("fonts/keypadmarathi_khand.ttf", done().getStringExtra("selectedfont"));

        // The English-to-Marathi mode brings help back. textfive then picks vasudevfontfive, and
        // help opens a dialog that has content.
        click(entry, R.id.englishtomarathi);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.help).getVisibility());
        click(entry, R.id.textfive);
        assertEquals("fonts/vasudevfontfive.ttf", done().getStringExtra("selectedfont"));
        click(entry, R.id.help);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null);

        // After switching back to English, the same kind of font button maps to an English font,
        // so the returned font depends on the current mode.
        click(entry, R.id.english);
        click(entry, R.id.textnine);
        assertEquals("fonts/english_rye.ttf", done().getStringExtra("selectedfont"));
    }

    @Test
    public void colourIsPickedForText() {
        // Without text, the colour button only toasts. With text, the picked red shows the colorbg
        // view and is returned as selectedcolor.
        click(entry, R.id.color);
        assertEquals("Please Enter text first", ShadowToast.getTextOfLatestToast());
        ((TextView) entry.findViewById(R.id.editortext)).setText("Rang");
        click(entry, R.id.color);
        pickRed();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.colorbg).getVisibility());
        assertEquals(Color.RED, done().getIntExtra("selectedcolor", 0));
    }

    @Test
    public void emptyTextIsNotReturned() {
        ((TextView) entry.findViewById(R.id.editortext)).setText("   ");
        click(entry, R.id.done);
        assertEquals("Please Enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void videoDemoOpensTheVideo() {
        click(entry, R.id.videodemo);
        // The demo is opened through an intent whose data uses the vnd.youtube scheme.
        assertEquals("vnd.youtube:bJ7i_nJKFzA", next(entry).getData().toString());
    }
}
