/*
 * Unit-tests two dialogs on their own by showing each on a bare FragmentActivity and driving its
 * views directly, with results caught by listeners into lists. One test checks that the
 * termination dialog rejects a blank reason and passes a trimmed one. The other checks that the
 * work-day dialog toggles ticks and returns the days with their new states.
 */
package com.ixdetor.xmfforb.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.WeekBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Executing pending transactions attaches the fragment at once, and idling the main looper
     * runs work the dialog posts, so requireView has a view to return.
     */
    private View show(DialogFragment dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireView();
    }

    @Test
    public void terminateDialogRefusesBlankReasonAndPassesTrimmedOne() {
        TerminateContractDialog dialog = TerminateContractDialog.newInstance();
        List<String> reasons = new ArrayList<>();
        dialog.setReasonListener(reasons::add);
        View root = show(dialog);
        EditText reason = root.findViewById(R.id.et_reason);

        // A reason of only spaces counts as blank, so the listener must get nothing and the dialog
        // must stay open.
        reason.setText("   ");
        root.findViewById(R.id.tv_sumbit).performClick();
        assertTrue(reasons.isEmpty());
        assertTrue(dialog.getDialog().isShowing());

        // Leading and trailing spaces are removed before the reason reaches the listener.
        reason.setText(" 项目提前结束 ");
        root.findViewById(R.id.tv_sumbit).performClick();
        assertEquals(Collections.singletonList("项目提前结束"), reasons);
    }

    @Test
    public void workDayDialogReturnsTheTickedDays() {
        // Monday starts ticked and Tuesday unticked.
        List<WeekBean> weeks = Arrays.asList(new WeekBean("星期一", "1", true), new WeekBean("星期二", "2", false));
        WorkDayDialog dialog = WorkDayDialog.newInstance(new Gson().toJson(weeks));
        List<List<WeekBean>> chosen = new ArrayList<>();
        dialog.setOnDaysSelectedListener(chosen::add);
        View root = show(dialog);
        RecyclerView days = root.findViewById(R.id.recyclerView);
        // Measures and lays out the list at a fixed size, because view holders exist only after
        // layout and findViewHolderForAdapterPosition would otherwise return null.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, days.getMeasuredHeight());

        // Clicking each row flips its tick, so Monday ends unticked and Tuesday ticked.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        root.findViewById(R.id.tv_sumbit).performClick();

        // The listener gets the whole list in its given order on submit, unticked days included.
        List<WeekBean> result = chosen.get(0);
        assertEquals("1", result.get(0).getId());
        assertFalse(result.get(0).isCheck());
        assertTrue(result.get(1).isCheck());
    }
}
