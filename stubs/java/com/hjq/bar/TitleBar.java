// Stand-in for the TitleBar library (com.hjq.bar), which no registry serves: a bar with a left
// item (back arrow by default), a centred title and a right item, each a TextView that reports its
// clicks to an OnTitleBarListener. XML attributes (app:title, leftTitle, rightTitle, leftIcon,
// rightIcon, titleColor, leftColor, rightColor, titleSize, backButton, lineVisible) are declared
// in src/main/res/values/stubs_titlebar.xml.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.initializer.LightBarInitializer;
import com.ixdetor.xmfforb.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static LightBarInitializer sGlobalInitializer;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (sGlobalInitializer == null) {
            sGlobalInitializer = new LightBarInitializer();
        }
        LightBarInitializer initializer = sGlobalInitializer;
        mLeftView = initializer.getLeftView(context);
        mTitleView = initializer.getTitleView(context);
        mRightView = initializer.getRightView(context);
        mLineView = initializer.getLineView(context);

        int horizontal = dp(12);
        int vertical = dp(12);
        mLeftView.setPadding(horizontal, vertical, horizontal, vertical);
        mTitleView.setPadding(horizontal, vertical, horizontal, vertical);
        mRightView.setPadding(horizontal, vertical, horizontal, vertical);
        setMinimumHeight(dp(48));

        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = dp(56);
        addView(mTitleView, titleParams);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)),
                Gravity.BOTTOM));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (array.hasValue(R.styleable.TitleBar_title)) {
            setTitle(array.getText(R.styleable.TitleBar_title));
        }
        if (array.hasValue(R.styleable.TitleBar_leftTitle)) {
            mLeftView.setText(array.getText(R.styleable.TitleBar_leftTitle));
        }
        if (array.hasValue(R.styleable.TitleBar_rightTitle)) {
            setRightTitle(array.getText(R.styleable.TitleBar_rightTitle));
        }
        if (!array.getBoolean(R.styleable.TitleBar_backButton, true)) {
            mLeftView.setCompoundDrawablesRelative(null, null, null, null);
        }
        if (array.hasValue(R.styleable.TitleBar_leftIcon)) {
            mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    array.getDrawable(R.styleable.TitleBar_leftIcon), null, null, null);
        }
        if (array.hasValue(R.styleable.TitleBar_rightIcon)) {
            mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, array.getDrawable(R.styleable.TitleBar_rightIcon), null);
        }
        if (array.hasValue(R.styleable.TitleBar_titleColor)) {
            mTitleView.setTextColor(array.getColorStateList(R.styleable.TitleBar_titleColor));
        }
        if (array.hasValue(R.styleable.TitleBar_leftColor)) {
            mLeftView.setTextColor(array.getColorStateList(R.styleable.TitleBar_leftColor));
        }
        if (array.hasValue(R.styleable.TitleBar_rightColor)) {
            mRightView.setTextColor(array.getColorStateList(R.styleable.TitleBar_rightColor));
        }
        if (array.hasValue(R.styleable.TitleBar_titleSize)) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimensionPixelSize(R.styleable.TitleBar_titleSize, 0));
        }
        mLineView.setVisibility(array.getBoolean(R.styleable.TitleBar_lineVisible, true) ? VISIBLE : INVISIBLE);
        array.recycle();

        if (getBackground() == null) {
            setBackground(initializer.getBackgroundDrawable(context));
        }
        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    /** The style every TitleBar made afterwards takes its views from. */
    public static void setDefaultInitializer(LightBarInitializer initializer) {
        sGlobalInitializer = initializer;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
