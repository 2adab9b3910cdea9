/*
 * Custom view that draws a rounded track across its padded area, then a fill of the same height
 * whose width follows the ratio from setRatio. Both setters call invalidate, so onDraw repaints
 * with the current ratio and fill colour.
 */
package com.ixdetor.xmfforb.appcore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.R;

/** 圆角比例条:底色轨道 + 按比例填充;ratio 小于等于 0 时只画轨道。 */
public class WorkRatioBarView extends View {


    public WorkRatioBarView(Context context) {
        this(context, null);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * -1 is the no-fill marker, and the view starts with no fill until setRatio is called.
     */
    private float ratio = -1f;

    public WorkRatioBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(getResources().getColor(R.color.aliwx_work_ratio_track));
        fillPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setRatio(double ratio) {
        // Negatives collapse to -1 and values above 1 clamp to 1; 0 is kept but draws no fill
        // either, since onDraw stops at a ratio of 0 or less.
        this.ratio = ratio < 0 ? -1 : (float) Math.min(1, ratio);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding is taken off both sides, and the checks below skip drawing when nothing is left.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height gives both ends full half-circles.
        float radius = height / 2f;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (ratio <= 0) {
            return;
        }
        // 填充宽度至少为高度,保证圆角完整
        float fillWidth = Math.max(height, width * ratio);
        rect.set(left, top, left + fillWidth, top + height);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }
}
