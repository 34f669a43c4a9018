/*
 * An EditText that keeps character styles as spans and records snapshots of its content for undo
 * and redo. Typing is recorded by a text watcher before each change; styling and colour calls
 * record a snapshot themselves before touching spans. Bold, italic and underline are toggled by
 * first cutting the matching spans out of the selection and then optionally setting a fresh one,
 * while colour and font spans are simply laid on top. Undo and redo move snapshots between two
 * stacks, with a flag that stops the restore itself from being recorded.
 */
package com.pelratec.marathieditor.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelratec.marathieditor.utility.CustomTypefaceSpan;

import java.util.ArrayDeque;

/**
 * Rich-text editor of MainActivity. Styles act on the selection only; formats are 1 bold,
 * 2 italic and 3 underline. Every change (typing, a style, a font or a colour) can be taken back
 * with undo and made again with redo.
 */
public class KnifeText extends AppCompatEditText {
    /**
     * Snapshots taken before each change, newest on top; undo pops from here.
     */
    private final ArrayDeque<Editable> undos = new ArrayDeque<>();
    /**
     * Snapshots of states left by undo; cleared as soon as a new change is recorded.
     */
    private final ArrayDeque<Editable> redos = new ArrayDeque<>();
    /**
     * True only while move() is calling setText, so the watcher does not record the restore as a
     * new edit.
     */
    private boolean restoring = false;

    public KnifeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the state before every text edit, so one undo takes back one edit.
                if (!restoring) {
                    remember();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public boolean isTextSelected() {
        return getSelectionStart() != getSelectionEnd();
    }

    /**
     * True when every character of the selection carries the format.
     */
    public boolean contains(int format) {
        Editable text = getEditableText();
        // The selection can run backwards, so its ends are ordered before scanning.
        int start = Math.min(getSelectionStart(), getSelectionEnd()), end = Math.max(getSelectionStart(), getSelectionEnd());
        for (int i = start; i < end; i++) {
            boolean found = false;
            // Each character is checked on its own, so a format split over several spans still
            // counts when they cover the whole selection.
            for (CharacterStyle span : text.getSpans(i, i + 1, CharacterStyle.class)) {
                found = found || is(span, format);
            }
            if (!found) {
                return false;
            }
        }
        // An empty selection skips the loop and returns false rather than true.
        return start < end;
    }

    public void bold(boolean valid) {
        style(1, valid);
    }

    public void italic(boolean valid) {
        style(2, valid);
    }

    public void underline(boolean valid) {
        style(3, valid);
    }

    public void color(int color) {
        cover(new ForegroundColorSpan(color));
    }

    public void setfont(Typeface typeface) {
        cover(new CustomTypefaceSpan(typeface));
    }

    public void undo() {
        move(undos, redos);
    }

    public void redo() {
        move(redos, undos);
    }

    /**
     * Takes the format off the selection, keeping it on the text around it, then sets it again
     * when valid.
     */
    private void style(int format, boolean valid) {
        int start = Math.min(getSelectionStart(), getSelectionEnd()), end = Math.max(getSelectionStart(), getSelectionEnd());
        // With nothing selected there is nothing to style, and no snapshot is taken.
        if (start >= end) {
            return;
        }
        // Setting spans does not edit the characters, so the watcher would not record it; the
        // snapshot is taken here instead.
        remember();
        Editable text = getEditableText();
        // Example: bold over 0–10 with 3–6 selected: the span is removed, bold is set again on 0–3
        // and 6–10, and, when valid, a new bold span covers 3–6.
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            if (is(span, format)) {
                int spanStart = text.getSpanStart(span), spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(make(format), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(make(format), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // When valid is false the selection is left without the format, which is how bold(false)
        // clears it.
        if (valid) {
            text.setSpan(make(format), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static CharacterStyle make(int format) {
        if (format == 3) {
            return new UnderlineSpan();
        }
        // Any format other than 1 and 3 gives italic.
        return new StyleSpan(format == 1 ? Typeface.BOLD : Typeface.ITALIC);
    }

    private static boolean is(CharacterStyle span, int format) {
        if (format == 3) {
            return span instanceof UnderlineSpan;
        }
        // A StyleSpan is matched by its exact style, so a BOLD_ITALIC span counts as neither bold
        // nor italic.
        return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == (format == 1 ? Typeface.BOLD : Typeface.ITALIC);
    }

    /**
     * The span is set over the selection; set last, it is drawn over older spans of its kind.
     */
    private void cover(CharacterStyle span) {
        int start = Math.min(getSelectionStart(), getSelectionEnd()), end = Math.max(getSelectionStart(), getSelectionEnd());
        // An empty selection adds nothing and records nothing.
        if (start < end) {
            remember();
            getEditableText().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void remember() {
        // A new change makes the redo history meaningless, so it is dropped.
        undos.push(copy());
        redos.clear();
    }

    private void move(ArrayDeque<Editable> from, ArrayDeque<Editable> to) {
        // Undo with no history, or redo with nothing undone, does nothing.
        if (from.isEmpty()) {
            return;
        }
        // The current state goes to the other stack first so the step can be reversed again.
        to.push(copy());
        restoring = true;
        setText(from.pop());
        restoring = false;
        // The caret is put at the end, since the old selection may not fit the restored text.
        setSelection(length());
    }

    /**
     * The text with its styles only, without the editor's own watchers and selection.
     */
    private Editable copy() {
        Editable text = getEditableText();
        SpannableStringBuilder copy = new SpannableStringBuilder(text.toString());
        // The same span objects are attached to the snapshot at the same ranges and flags; only
        // CharacterStyle spans are carried over.
        for (CharacterStyle span : text.getSpans(0, text.length(), CharacterStyle.class)) {
            copy.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
        }
        return copy;
    }
}
