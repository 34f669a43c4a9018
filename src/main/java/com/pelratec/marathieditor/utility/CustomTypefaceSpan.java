/*
 * A text span that applies a given typeface both when text is measured and when it is drawn.
 */
package com.pelratec.marathieditor.utility;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    Typeface typeface;
    public CustomTypefaceSpan(Typeface typeface) {
        super();
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Setting the same typeface here as in updateMeasureState keeps the measured widths matching
     * the drawn glyphs.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
