package com.ixdetor.xmfforb.ui.position;

import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.dialog.AuthDialog;
import com.ixdetor.xmfforb.ui.mine.SelectAuthTypeActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The manage screen is opened as the mine tab's entry opens it (no extras); the other one has no starter yet. */
@RunWith(RobolectricTestRunner.class)
public class PositionManageTest {
    private BackendServer server;

    @After
    public void stop() {
        Positions.closeAll();
        server.stop();
    }

    /** The company's positions (not another company's) under the open, closed and review tabs. */
    @Test
    public void tabsListOpenClosedAndReviewedPositions() throws Exception {
        server = Positions.start(5);
        Positions.add(server, Positions.MEMBER, "Java工程师", 1);
        Positions.add(server, Positions.MEMBER, "测试工程师", 2);
        // Status 6 is a position turned down in review; its refuseMsg is the text the review tab
        // shows.
        int refused = Positions.add(server, Positions.MEMBER, "运维工程师", 6);
        Positions.position(server, refused).put("refuseMsg", "描述不清");
        // Same status as the open one but owned by MEMBER + 1, so the open tab's count of exactly
        // one proves it is left out.
        Positions.add(server, Positions.MEMBER + 1, "别家的职位", 1);
        PositionManagementActivity manage = Positions.open(PositionManagementActivity.class, null);

        PositionListFragment open = Positions.tab(manage, 1);
        Positions.awaitRows(manage, open.recyclerView, 1);
        assertEquals("Java工程师", ((JobBean) Positions.rows(open.recyclerView).get(0)).getPosition());

        // Turning the pager makes the second page, whose fragment has status 2.
        manage.viewPager.setCurrentItem(1);
        PositionListFragment closed = Positions.tab(manage, 2);
        Positions.awaitRows(manage, closed.recyclerView, 1);
        assertEquals("测试工程师", ((JobBean) Positions.rows(closed.recyclerView).get(0)).getPosition());

        manage.viewPager.setCurrentItem(2);
        // The third page's fragment carries status 4, yet it lists the position stored with status
        // 6.
        PositionListFragment review = Positions.tab(manage, 4);
        Positions.awaitRows(manage, review.recyclerView, 1);
        TextView message = review.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_auditing);
        assertEquals("描述不清", message.getText().toString());
    }

    /** Before the company is verified, adding a position asks for verification instead. */
    @Test
    public void unverifiedCompanyIsSentToVerification() throws Exception {
        server = Positions.start(3);
        PositionManagementActivity manage = Positions.open(PositionManagementActivity.class, null);
        // memberStep is private, so it is read by reflection; the add button is tapped only after
        // the screen has loaded step 3, so the tap is judged against that step.
        Field step = PositionManagementActivity.class.getDeclaredField("memberStep");
        step.setAccessible(true);
        Positions.await(manage, "company step", () -> {
            try {
                return step.getInt(manage) == 3;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        Positions.click(manage.findViewById(R.id.feature_add));
        Positions.await(manage, "auth dialog", () -> manage.getSupportFragmentManager().findFragmentByTag("edit") != null
                && manage.getSupportFragmentManager().findFragmentByTag("edit").getView() != null);
        AuthDialog dialog = (AuthDialog) manage.getSupportFragmentManager().findFragmentByTag("edit");
        assertEquals("请先完成企业认证！", ((TextView) dialog.getView().findViewById(R.id.tv_tips)).getText().toString());
        Positions.click(dialog.getView().findViewById(R.id.tv_sumbit));
        // Confirming the dialog must start the verification type screen.
        assertNotNull(Positions.started(SelectAuthTypeActivity.class));
    }

    /** The other manage screen pages through all the company's positions. */
    @Test
    public void postListPagesThroughThePositions() throws Exception {
        server = Positions.start(5);
        // Twelve positions alternating between status 1 and status 2; this list shows both
        // statuses.
        for (int i = 0; i < 12; i++) Positions.add(server, Positions.MEMBER, "职位" + i, i % 2 + 1);
        BPositionManagementActivity list = Positions.open(BPositionManagementActivity.class, null);
        // The first page stops at 10 of the 12 rows.
        Positions.awaitRows(list, list.recyclerView, 10);

        // Loading more starts only once the refresh layout is back to idle after the first load.
        Positions.await(list, "refresh layout idle", () -> list.smartRefreshLayout.getState() == RefreshState.None);
        list.smartRefreshLayout.autoLoadMore();
        Positions.awaitRows(list, list.recyclerView, 12);
        // The last of the 12 rows is the first position added.
        assertEquals("职位0", ((JobBean) Positions.rows(list.recyclerView).get(11)).getPosition());
    }
}
