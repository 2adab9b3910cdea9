package com.ixdetor.xmfforb.ui.home;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DutyTest {
    /** As the contract's first step opens it: the duty text is counted, a blank one refused, the rest returned trimmed. */
    @Test
    public void dutyTextIsCountedAndReturnedTrimmed() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BDutyActivity.class).putExtra("content", "");
        BDutyActivity duty = Robolectric.buildActivity(BDutyActivity.class, open).setup().get();
        assertEquals("0/1000", duty.tvNumber.getText().toString());
        duty.btnSubmit.performClick();
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(duty.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // a frame passes before the next tap (ButterKnife's click guard)

        duty.edContent.setText("  搬运货物  ");
        assertEquals("8/1000", duty.tvNumber.getText().toString());
        duty.btnSubmit.performClick();
        assertEquals(1000, shadowOf(duty).getResultCode());
        assertEquals("搬运货物", shadowOf(duty).getResultIntent().getStringExtra("content"));
    }
}
