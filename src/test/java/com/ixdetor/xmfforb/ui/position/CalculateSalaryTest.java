package com.ixdetor.xmfforb.ui.position;

import android.content.Intent;

import com.ixdetor.xmfforb.base.BaseContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the calculator yet; it is opened with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class CalculateSalaryTest {
    @After
    public void stop() {
        Positions.closeAll();
    }

    private CalculateSalaryActivity open() {
        return Positions.open(CalculateSalaryActivity.class, new Intent().putExtra("from", "hire")
                .putExtra("salary_day", "0").putExtra("salary_month", "0"));
    }

    /** A day rate gives 22 days' pay a month, cents kept, and both come back to the caller. */
    @Test
    public void dayRateGivesTheMonthAndBothAreReturned() {
        CalculateSalaryActivity calc = open();
        calc.tv_start_salary_day.requestFocus();
        assertEquals("", calc.tv_start_salary_day.getText().toString());
        calc.tv_start_salary_day.setText("150.25");
        assertEquals("3305.5", calc.tv_start_salary_month.getText().toString());

        calc.mTitleBar.getRightView().performClick();
        ShadowActivity shadow = shadowOf(calc);
        assertEquals(BaseContent.REQUEST_CODE_SALARY, shadow.getResultCode());
        assertEquals("150.25", shadow.getResultIntent().getStringExtra("salary_day"));
        assertEquals("3305.5", shadow.getResultIntent().getStringExtra("salary_month"));
        assertEquals("hire", shadow.getResultIntent().getStringExtra("from"));
    }

    /** Typing the month directly zeroes the day rate; a month under 1 yuan is refused. */
    @Test
    public void monthUnderOneYuanIsRefused() {
        CalculateSalaryActivity calc = open();
        calc.tv_start_salary_month.requestFocus();
        calc.tv_start_salary_month.setText("0.5");
        assertEquals("0", calc.tv_start_salary_day.getText().toString());

        calc.mTitleBar.getRightView().performClick();
        assertEquals("薪资不能小于1元", ShadowToast.getTextOfLatestToast());
        assertFalse(calc.isFinishing());
    }

    /** A month holding only a point is refused like an empty one, not a crash. */
    @Test
    public void monthOfOnlyAPointIsRefused() {
        CalculateSalaryActivity calc = open();
        calc.tv_start_salary_month.requestFocus();
        calc.tv_start_salary_month.setText(".");

        calc.mTitleBar.getRightView().performClick();
        assertEquals("薪资不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(calc.isFinishing());
    }
}
