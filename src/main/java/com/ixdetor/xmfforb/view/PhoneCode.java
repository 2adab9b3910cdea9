/*
 * Mirrors the text of a hidden EditText into four TextView boxes on every change, and tells one
 * listener when the text reaches four characters. Callers read the code with getPhoneCode and can
 * reach the EditText, for example to show the keyboard.
 */
package com.ixdetor.xmfforb.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;

/**
 * Four-digit code entry: a hidden EditText takes the typing and four boxes show the digits. The
 * listener's finish() runs each time the fourth digit is entered.
 */
public class PhoneCode extends RelativeLayout {

    /**
     * Also sets the size of tv_codes and bounds the loop in showCode.
     */
    private static final int CODE_LENGTH = 4;

    private final EditText et_code;
    private final TextView[] tv_codes = new TextView[CODE_LENGTH];
    private finishListener listener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be attached to this view before findViewById can find its children.
        LayoutInflater.from(context).inflate(R.layout.view_phone_code, this, true);
        et_code = findViewById(R.id.et_code);
        // Array order decides which box shows which position: index 0 shows the first digit.
        tv_codes[0] = findViewById(R.id.tv_code1);
        tv_codes[1] = findViewById(R.id.tv_code2);
        tv_codes[2] = findViewById(R.id.tv_code3);
        tv_codes[3] = findViewById(R.id.tv_code4);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                showCode(editable.toString());
                // Fires on every change that leaves exactly four characters, so deleting a digit
                // and typing it again fires a second time.
                if (editable.length() == CODE_LENGTH && listener != null) {
                    listener.finish();
                }
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Boxes beyond the text length are cleared: 12 shows 1 and 2, followed by two empty
            // boxes.
            tv_codes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public String getPhoneCode() {
        // Returns whatever has been typed, which may be fewer than four characters;
        // InputCodeActivity checks the length itself.
        return et_code.getText().toString();
    }

    public EditText getEt_code() {
        return et_code;
    }

    public void setFinishListener(finishListener listener) {
        // Only one listener is kept; a later call replaces it, and null silences it.
        this.listener = listener;
    }

    public interface finishListener {
        void finish();
    }
}
