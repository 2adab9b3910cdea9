/*
 * Paints the whole view black with a rounded rectangle cut out, drawing one path under the
 * even-odd fill rule. The hole's position, size and corner radius are plain fields set through
 * setters. No setter invalidates the view, so a change only shows after the caller triggers a
 * redraw.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dark mask with a clear rounded rectangle: the frame the card is photographed in. Sizes are in
 * pixels of this view.
 */
public class RectMaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int rectLeft;
    private int rectTop;
    private int rectWidth;
    private int rectHeight;
    private int rectRoundCx;

    public RectMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public int getRectLeft() {
        return rectLeft;
    }

    public void setRectLeft(int rectLeft) {
        this.rectLeft = rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public void setRectTop(int rectTop) {
        this.rectTop = rectTop;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    public int getRectHeigth() {
        return rectHeight;
    }

    public void setRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
    }

    public void setRectRoundCx(int rectRoundCx) {
        this.rectRoundCx = rectRoundCx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reused across draws, so it is reset first or shapes from earlier draws would
        // pile up.
        path.reset();
        // Under EVEN_ODD the area covered by both the outer rectangle and the rounded rectangle
        // counts as outside, so it stays unpainted and the hole shows through.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Width and height both start at 0, so until both are set positive the whole view is
        // painted and no hole is cut.
        if (rectWidth > 0 && rectHeight > 0) {
            RectF hole = new RectF(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
            // rectRoundCx is used as both the x and y corner radius, e.g. 20 gives circular
            // corners of 20 pixels.
            path.addRoundRect(hole, rectRoundCx, rectRoundCx, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
