/*
 * Builds its look in code rather than from a layout: a red rounded-rectangle background, with
 * white text centred on it. Both constructors share the same setup.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A conversation's unread count: white digits on a red pill. */
public class UnreadCountTextView extends AppCompatTextView {

    public UnreadCountTextView(Context context) {
        super(context);
        init();
    }

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(Color.parseColor("#F24957"));
        // A radius of 9 dp in pixels. At density 2 that is 18 px, so a badge 18 dp tall or shorter
        // has fully round ends.
        pill.setCornerRadius(getResources().getDisplayMetrics().density * 9);
        setBackground(pill);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
