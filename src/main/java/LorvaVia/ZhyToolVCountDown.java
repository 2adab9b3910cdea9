/*
 * Drives a verification-code resend label from CountDownTimer callbacks. Each tick locks the
 * TextView and shows the remaining seconds, then finishing unlocks it with resend text and another
 * color.
 */
package LorvaVia;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;

public class ZhyToolVCountDown extends CountDownTimer {
    private TextView mTextView;

    public ZhyToolVCountDown(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public void onFinish() {
        this.mTextView.setText("重新获取验证码");
        this.mTextView.setClickable(true);
        this.mTextView.setTextColor(this.mTextView.getResources().getColor(R.color.navigation_bag));
    }

    public void onTick(long millisUntilFinished) {
        this.mTextView.setClickable(false);
        // Integer division truncates, so 59,400 ms shows 59.
        this.mTextView.setText((millisUntilFinished / 1000) + "秒后重新获取验证码");
        SpannableString spanString = new SpannableString(this.mTextView.getText().toString());
        // At 10 seconds or more, span 0–2 colors both digits; below 10 it colors one digit plus 秒.
        spanString.setSpan(new ForegroundColorSpan(this.mTextView.getResources().getColor(R.color.dress_btn_color)), 0, 2, 17);
        this.mTextView.setText(spanString);
    }
}
