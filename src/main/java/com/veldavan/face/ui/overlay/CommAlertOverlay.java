/*
 * Inflates the alert layout into itself and forwards button clicks to one optional listener;
 * without a listener the clicks do nothing. Title and message hide themselves when their text is
 * empty, while the button texts are set as given and the cancel button's visibility comes only
 * from setButtonType. Colors are parsed from text, and empty values are skipped.
 */
package com.veldavan.face.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavan.face.verify.R;

/**
 * Alert with a title, a message and one or two buttons. It does not hide itself: the listener
 * decides.
 */
public class CommAlertOverlay extends FrameLayout {

    /**
     * Called from the button click handlers; onCancel can only fire while the cancel button is
     * visible.
     */
    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    protected final TextView titleView;
    protected final TextView messageView;
    protected final TextView cancelView;
    protected final TextView confirmView;
    /**
     * Read at click time, so a listener set or replaced after construction is used for later
     * clicks; null leaves the buttons without effect.
     */
    private CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so touches do not reach the page underneath.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.dtf_comm_alert_overlay, this);
        titleView = findViewById(R.id.dtf_alert_title);
        messageView = findViewById(R.id.dtf_alert_message);
        cancelView = findViewById(R.id.dtf_alert_cancel);
        confirmView = findViewById(R.id.dtf_alert_confirm);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }

    /**
     * True shows the cancel button beside confirm, false only confirm.
     */
    public void setButtonType(boolean twoButtons) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        cancelView.setVisibility(twoButtons ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        setText(titleView, text);
    }

    public void setMessageText(String text) {
        setText(messageView, text);
    }

    public void setConfirmText(String text) {
        // Unlike title and message, an empty text leaves the button visible with no label.
        confirmView.setText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    /**
     * An empty text hides its view.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * "#RRGGBB" colors; an empty one keeps the layout's color.
     */
    public void setColors(String title, String message, String confirm, String cancel) {
        setColor(titleView, title);
        setColor(messageView, message);
        setColor(confirmView, confirm);
        setColor(cancelView, cancel);
    }

    private static void setColor(TextView view, String color) {
        if (!TextUtils.isEmpty(color)) {
            // Any non-empty value must be parseable by Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            view.setTextColor(Color.parseColor(color));
        }
    }
}
