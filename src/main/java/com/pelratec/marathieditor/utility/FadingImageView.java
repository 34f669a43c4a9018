/*
 * An image view that, once fading is switched on and an edge length above zero is set, draws its
 * image into an offscreen layer and then multiplies the alpha of a strip along each border by a
 * gradient. Both setters redraw the view; until both are set it draws like a plain image view.
 */
package com.pelratec.marathieditor.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image whose four edges, once setfadeall() is called, fade to transparent over the edge
 * length in px.
 */
public class FadingImageView extends AppCompatImageView {
    /**
     * Width of each fading strip in px; zero or less turns fading off.
     */
    private int edgeLength = 0;
    private boolean fadeAll = false;
    private final Paint paint = new Paint();

    public FadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what is already drawn, scaled by the alpha of what is drawn on top, so the
        // black-to-transparent gradient becomes an alpha mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setEdgeLength(int edgeLength) {
        this.edgeLength = edgeLength;
        invalidate();
    }

    public void setfadeall() {
        fadeAll = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (!fadeAll || edgeLength <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The layer confines the mask to the image; without it DST_IN would also erase whatever
        // lies under the view.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        // Each edge's strip keeps the image's alpha scaled from 0 at the border to full inside.
        fade(canvas, 0, 0, edgeLength, 0, 0, 0, edgeLength, h);
        // Right strip, gradient from transparent at x = w to opaque at w − edgeLength; example
        // with w = 200 and edgeLength 50: x = 175 keeps about half its alpha.
        fade(canvas, w, 0, w - edgeLength, 0, w - edgeLength, 0, w, h);
        fade(canvas, 0, 0, 0, edgeLength, 0, 0, w, edgeLength);
        fade(canvas, 0, h, 0, h - edgeLength, 0, h - edgeLength, w, h);
        // Where two strips cross at a corner both masks apply, so corners fade faster than edges.
        canvas.restoreToCount(layer);
    }

    private void fade(Canvas canvas, float x0, float y0, float x1, float y1, float left, float top, float right, float bottom) {
        // CLAMP holds the end colours beyond the gradient line, so the whole rectangle is covered.
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
