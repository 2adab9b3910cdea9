/*
 * Makes a TextView look semibold by having its paint fill each glyph and also stroke its outline.
 */
package LorvaVia;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 中粗字体的TextView：文字描边一圈细线，比常规字重粗、比 bold 细
 */
public class ZhyMediumBoldTextView extends AppCompatTextView {

    /**
     * The width is in pixels, not dp, so the thickening looks lighter on denser screens.
     */
    private static final float STROKE_WIDTH = 0.8f;

    public ZhyMediumBoldTextView(Context context) {
        super(context);
        init();
    }

    public ZhyMediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZhyMediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each of the three constructors calls this after super, so the paint is set however the view
     * is inflated or created.
     */
    private void init() {
        Paint paint = getPaint();
        // FILL_AND_STROKE draws the outline on top of the fill, widening each stroke by half the
        // width on each side.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
    }
}
