package com.ixdetor.xmfforb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Four-digit SMS code input: an invisible EditText takes the digits, four boxes show them, and the
 * finish listener fires once the fourth digit is typed.
 */
public class PhoneCode extends FrameLayout {
    private static final int LENGTH = 4;

    private final EditText et_code;
    private final TextView[] boxes = new TextView[LENGTH];
    private finishListener listener;

    public interface finishListener {
        void finish();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(24);
            boxes[i].setTextColor(Color.BLACK);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(2, Color.LTGRAY);
            frame.setCornerRadius(8);
            boxes[i].setBackground(frame);
            LinearLayout.LayoutParams box = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            box.setMargins(12, 0, 12, 0);
            row.addView(boxes[i], box);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        et_code = new EditText(context);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        et_code.setCursorVisible(false);
        et_code.setBackgroundColor(Color.TRANSPARENT);
        et_code.setTextColor(Color.TRANSPARENT);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (s.length() == LENGTH && listener != null) {
                    listener.finish();
                }
            }
        });
        addView(et_code, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFinishListener(finishListener listener) {
        this.listener = listener;
    }

    public String getPhoneCode() {
        return et_code.getText().toString();
    }

    public EditText getEt_code() {
        return et_code;
    }
}
