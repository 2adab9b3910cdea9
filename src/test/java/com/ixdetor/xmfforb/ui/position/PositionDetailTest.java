package com.ixdetor.xmfforb.ui.position;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import com.ixdetor.xmfforb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PositionDetailTest {
    private BackendServer server;

    @After
    public void stop() {
        Positions.closeAll();
        server.stop();
    }

    /** The detail of the open position, opened from its row in the manage screen. */
    private PositionDetailActivity openFromList(int jobID) {
        PositionManagementActivity manage = Positions.open(PositionManagementActivity.class, null);
        PositionListFragment open = Positions.tab(manage, 1);
        // Tab 1 lists open positions; exactly one row is expected, the one the test added.
        Positions.awaitRows(manage, open.recyclerView, 1);
        Positions.click(open.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // The start is only recorded, so the detail is built here from the intent the row's click
        // produced, which also proves the row passes its jobID.
        Intent intent = Positions.started(PositionDetailActivity.class);
        assertEquals(jobID, intent.getIntExtra("jobID", 0));
        PositionDetailActivity detail = Positions.open(PositionDetailActivity.class, intent);
        Positions.await(detail, "position", () -> detail.tvPositonName.getText().length() > 0);
        return detail;
    }

    /** Confirms the shown "提示" dialog. */
    private static void confirm(PositionDetailActivity detail) {
        // Both the dialog's presence under tag edit and its visibility are awaited, since the
        // dialog is shown by the action just tapped.
        Positions.await(detail, "confirm dialog", () -> dialog(detail) != null && dialog(detail).isVisible());
        Positions.click(dialog(detail).getView().findViewById(R.id.tv_sumbit));
    }

    private static DialogFragment dialog(PositionDetailActivity detail) {
        // Null until a dialog is shown under the tag edit, which is why callers wait for it first.
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("edit");
    }

    @Test
    public void detailShowsThePosition() throws Exception {
        server = Positions.start(5);
        int jobID = Positions.add(server, Positions.MEMBER, "Java工程师", 1);
        PositionDetailActivity detail = openFromList(jobID);

        assertEquals("Java工程师", detail.tvPositonName.getText().toString());
        assertEquals("月薪", detail.tv_Salary_type.getText().toString());
        assertEquals("每周工作5天", detail.tv_work_day_num.getText().toString());
        assertEquals("Java工程师的职责", detail.tvPositionDetail.getText().toString());
        // Two rows, one for each of the experts Java and SQL that Positions.add stores with every
        // position.
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.tv_close_position.getVisibility());
        // An open position offers closing but not editing; the close-reopen test sees editing
        // appear once the position is closed.
        assertEquals(View.GONE, detail.tv_edit_postion.getVisibility());
    }

    @Test
    public void closeReopenAndDelete() throws Exception {
        server = Positions.start(5);
        int jobID = Positions.add(server, Positions.MEMBER, "Java工程师", 1);
        PositionDetailActivity detail = openFromList(jobID);

        Positions.click(detail.tv_close_position);
        confirm(detail);
        // Status moves from 1 to 2 in the store; waiting on the button label as well makes sure
        // the screen has taken the reply, not just the server.
        Positions.await(detail, "closed", () -> Positions.status(server, jobID) == 2
                && "开启职位".equals(detail.tv_close_position.getText().toString()));
        assertEquals(View.VISIBLE, detail.tv_edit_postion.getVisibility());

        Positions.click(detail.tv_close_position);
        confirm(detail);
        Positions.await(detail, "reopened", () -> Positions.status(server, jobID) == 1
                && "关闭职位".equals(detail.tv_close_position.getText().toString()));

        detail.mTitleBar.getRightView().performClick();
        // The title bar's right view opens a popup menu, reached here through the application's
        // latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Positions.click(menu.getContentView().findViewById(R.id.tv_del));
        confirm(detail);
        // Deleting sets status 3 and closes the detail screen.
        Positions.await(detail, "deleted", () -> Positions.status(server, jobID) == 3 && detail.isFinishing());
    }

    /** Another company's position is not shown: the server's refusal is told and no action is offered. */
    @Test
    public void anotherCompanysPositionIsRefused() throws Exception {
        server = Positions.start(5);
        int jobID = Positions.add(server, Positions.MEMBER + 1, "别家的职位", 1);
        // Opened straight from a jobID, because the company's list never shows another company's
        // row.
        PositionDetailActivity detail = Positions.open(PositionDetailActivity.class,
                new Intent().putExtra("jobID", jobID));
        Positions.await(detail, "refusal", () -> "职位不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.tv_close_position.getVisibility());
        assertEquals(View.GONE, detail.tv_edit_postion.getVisibility());
    }

    /** A position closed elsewhere meanwhile can't be closed again: the server says so and keeps it closed. */
    @Test
    public void closingAnAlreadyClosedPositionIsRefused() throws Exception {
        server = Positions.start(5);
        int jobID = Positions.add(server, Positions.MEMBER, "Java工程师", 1);
        PositionDetailActivity detail = openFromList(jobID);
        // The store is changed after the screen has loaded, so the screen still offers to close a
        // position the server already holds closed.
        Positions.position(server, jobID).put("status", 2);

        Positions.click(detail.tv_close_position);
        confirm(detail);
        Positions.await(detail, "refusal", () -> "该职位不能关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Positions.status(server, jobID));
        // The label still offers closing, because the refused request changes nothing on the
        // screen.
        assertTrue("关闭职位".equals(detail.tv_close_position.getText().toString()));
    }
}
