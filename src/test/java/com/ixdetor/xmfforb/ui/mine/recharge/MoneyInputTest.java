/*
 * Exercises the recharge amount field of BRechargeActivity, built directly with no backend. Text
 * goes in one character per append, as typing, or whole through setText, as pasting. The asserts
 * pin down the rules: digits only, a single point, at most two decimals, no leading point, nothing
 * after a lone zero except a point, and no more than 1000000. A paste that breaks a rule is
 * refused whole.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The amount rules of the recharge field (MoneyInputFilter), typed one key at a time or pasted. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputTest {
    /**
     * The controller is kept so tearDown can take the screen through pause, stop and destroy.
     */
    private ActivityController<BRechargeActivity> screen;
    private EditText amount;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(BRechargeActivity.class).setup();
        amount = screen.get().ed_money;
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void digitsAndOnePointWithTwoDecimals() {
        // Traced: 1 kept, a dropped, 2 and the point kept, 3 kept, the second point dropped, 4
        // kept, then 5 and 6 dropped past two decimals, giving "12.34".
        type("1a2.3.456");
        assertEquals("12.34", amount.getText().toString());
    }

    @Test
    public void noLeadingPointAndOnlyAPointAfterALoneZero() {
        // Traced: the leading point is dropped, 0 kept, 5 dropped after the lone zero, the point
        // kept, then 5, giving "0.5".
        type(".05.5");
        assertEquals("0.5", amount.getText().toString());
    }

    @Test
    public void atMostOneMillion() {
        // The eighth zero would make 10000000, which is over a million, so it is dropped.
        type("10000000");
        assertEquals("1000000", amount.getText().toString());
    }

    @Test
    public void pastedAmountKeepsTheRules() {
        amount.setText("1.2.3");
        assertEquals("", amount.getText().toString());
        amount.setText("8.888");
        assertEquals("", amount.getText().toString());
        amount.setText("1.");
        // Appending "5.5" would give "1.5.5", so the whole insert is refused.
        amount.getText().append("5.5");
        assertEquals("1.", amount.getText().toString());
    }

    @Test
    public void aDigitTypedOverASelectionReplacesIt() {
        type("123");
        // The digit replaces the selected "2" instead of being inserted.
        amount.getText().replace(1, 2, "5");
        assertEquals("153", amount.getText().toString());
    }

    private void type(String keys) {
        // One append per character, so each keystroke is judged on its own.
        for (char c : keys.toCharArray()) amount.getText().append(String.valueOf(c));
    }
}
