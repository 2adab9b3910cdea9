/*
 * A horizontal title bar that inflates its own layout into itself and keeps references to the
 * groups, titles and icon. Both constructors run the same init, so the views exist before any
 * other method is called. setTitle sends text to one of three titles by position. The getters and
 * click setters let a screen change the views directly.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/** The kit's title bar: a back group with its title on the left, a middle title, a title and an icon on the right. */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {

    private LinearLayout mLeftGroup;
    private LinearLayout mRightGroup;
    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every field is null until the layout is inflated and looked up here; the other methods
     * assume this has already run.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing this as the root attaches the inflated children straight to the bar.
        inflate(getContext(), R.layout.title_bar_layout, this);
        mLeftGroup = findViewById(R.id.page_title_left_group);
        mRightGroup = findViewById(R.id.page_title_right_group);
        mLeftTitle = findViewById(R.id.page_title_left_text);
        mCenterTitle = findViewById(R.id.page_title);
        mRightTitle = findViewById(R.id.page_title_right_text);
        mRightIcon = findViewById(R.id.page_title_right_icon);
    }

    /**
     * The listener covers the whole left group, not just its icon.
     */
    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        // A null position throws NullPointerException at the switch. MIDDLE falls to the default
        // branch along with anything that is not LEFT or RIGHT.
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                break;
            default:
                mCenterTitle.setText(title);
                break;
        }
    }

    /**
     * Exposed so a screen can hide or restyle the back area itself.
     */
    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    public TextView getLeftTitle() {
        return mLeftTitle;
    }

    public TextView getRightTitle() {
        return mRightTitle;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /**
     * Replaces whatever image the icon currently shows.
     */
    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }
}
