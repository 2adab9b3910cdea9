/*
 * Lets the user edit a daily and a monthly salary passed in through the intent, then returns both
 * to the caller. While the day field has focus, typing in it rewrites the month field as the day
 * value times 22. Typing in the month field resets the day field to "0". The two focus flags keep
 * each watcher from reacting to the other's setText calls and to the text filled in at start. The
 * title bar's right button checks the month value, then returns the day text, the month text and
 * the unchanged "from" extra through setResult.
 */
package com.ixdetor.xmfforb.ui.position;

import LorvaVia.KeyBoardUtil;
import LorvaVia.MathExtendUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;

public class CalculateSalaryActivity extends BaseActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_start_salary_day)
    EditText tv_start_salary_day;
    @BindView(R.id.tv_start_salary_month)
    EditText tv_start_salary_month;
    /**
     * fromSource is only passed back to the caller unchanged.
     */
    private String fromSource;

    /**
     * At most one of the two flags is true: the one for the field that last gained focus. Both
     * start false, so the setText calls in initView trigger neither watcher.
     */
    private boolean isDayFocused = false;
    private boolean isMonthFocused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculate_salary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {

        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        String salary_day = intent.getStringExtra("salary_day");
        String salary_month = intent.getStringExtra("salary_month");

        // The incoming values are set while both flags are false, so neither field is recalculated
        // from the other.
        tv_start_salary_day.setText(salary_day);
        tv_start_salary_month.setText(salary_month);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                String monthSalary = tv_start_salary_month.getText().toString();

                // Only the month value is checked. Empty text, text that does not parse, or a
                // value below 1 shows a toast and keeps the screen open. For example, "0.5" parses
                // to 0.5 and is refused, while "1" passes.
                if (TextUtils.isEmpty(monthSalary)) {
                    showToast("薪资不能为空");
                    return;
                }

                double monthValue;
                try {
                    monthValue = Double.parseDouble(monthSalary);
                } catch (NumberFormatException e) {
                    showToast("薪资不能为空");
                    return;
                }

                if (monthValue < 1) {
                    showToast("薪资不能小于1元");
                    return;
                }
                // The raw text of both fields is returned, not the parsed number.
                Intent intent = new Intent();
                intent.putExtra("salary_day", tv_start_salary_day.getText().toString());
                intent.putExtra("salary_month", tv_start_salary_month.getText().toString());
                intent.putExtra("from", fromSource);
                // The caller must test for BaseContent.REQUEST_CODE_SALARY as the result code to
                // pick up these extras.
                CalculateSalaryActivity.this.setResult(BaseContent.REQUEST_CODE_SALARY, intent);
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        tv_start_salary_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing 150 sets the month field to the product of "150" and "22"
                // (3300), formatted by stringToString2. Clearing the day field sets the month to
                // "0". Because isMonthFocused is false here, the month watcher does not then reset
                // the day field.
                if (isDayFocused) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        String mul = MathExtendUtils.mul(s.toString(), "22");
                        tv_start_salary_month.setText(MathExtendUtils.stringToString2(mul));
                    } else {
                        tv_start_salary_month.setText("0");
                    }
                }


            }
        });


        tv_start_salary_month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the month directly discards the day value by setting it to "0". The day
                // watcher stays idle because isDayFocused is false while the month field has
                // focus.
                if (isMonthFocused) {
                    tv_start_salary_day.setText("0");
                }


            }
        });


        tv_start_salary_day.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {  // 此处为得到焦点时的处理内容

                    // The day flag is set only after the text is cleared below, so clearing it does
                    // not run the day watcher.
                    isDayFocused = false;
                    isMonthFocused = false;


                    String text = tv_start_salary_day.getText().toString();

                    // If the field holds a value that stringToString formats as "0.00", it is
                    // emptied and the keyboard is shown, so the user types over a blank field
                    // instead of a zero.
                    if (!TextUtils.isEmpty(text)) {
                        if (MathExtendUtils.stringToString(text).equals("0.00")) {
                            tv_start_salary_day.setText("");

                            KeyBoardUtil.showInput(tv_start_salary_day, CalculateSalaryActivity.this);
                        }
                    }
                    isDayFocused = true;

                }
            }
        });

        tv_start_salary_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {  // 此处为得到焦点时的处理内容

                    // The month flag is set before the text is cleared, so emptying a zero month
                    // also runs the month watcher, which sets the day field to "0".
                    isDayFocused = false;
                    isMonthFocused = true;


                    String text = tv_start_salary_month.getText().toString();

                    if (!TextUtils.isEmpty(text)) {
                        if (MathExtendUtils.stringToString(text).equals("0.00")) {
                            tv_start_salary_month.setText("");

                            KeyBoardUtil.showInput(tv_start_salary_month, CalculateSalaryActivity.this);
                        }
                    }

                }
            }
        });


    }

    @Override
    protected void initData() {
    }
}
