// Stand-in for the TitleBar library (com.hjq.bar), which no registry serves: the light style that
// makes a TitleBar's views (white bar, dark texts, a back arrow on the left, a thin bottom line).
// Subclasses change the text views through createTextView.
package com.hjq.bar.initializer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LightBarInitializer {

    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(0xFFFFFFFF);
    }

    public TextView getLeftView(Context context) {
        TextView view = createTextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xCC000000);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(new BackArrowDrawable(dp(context, 20)), null, null, null);
        return view;
    }

    public TextView getTitleView(Context context) {
        TextView view = createTextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xEE000000);
        view.setSingleLine(true);
        return view;
    }

    public TextView getRightView(Context context) {
        TextView view = createTextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xA5000000);
        return view;
    }

    public View getLineView(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xFFECECEC);
        return line;
    }

    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** The "<" back arrow, drawn so that the style needs no picture. */
    static final class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BackArrowDrawable(int size) {
            this.size = size;
            paint.setColor(0xFF333333);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, size / 10f));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float l = getBounds().left, t = getBounds().top, w = getBounds().width(), h = getBounds().height();
            Path path = new Path();
            path.moveTo(l + w * 0.65f, t + h * 0.2f);
            path.lineTo(l + w * 0.3f, t + h * 0.5f);
            path.lineTo(l + w * 0.65f, t + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
