/*
 * Tests the employer home screen's candidate lists against the stub backend. Each case signs in
 * through BHome.start at a given step, seeds resumes or positions, opens BMainActivity and waits
 * for the list rows to settle. The cases cover paging the recommendations, the per-position tab,
 * turning a switched-off recommendation back on, the empty view, a step-2 company being sent to
 * post a position, and a failed load-more. One case stops the backend itself and clears the field,
 * which is why the @After stop checks for null.
 */
package com.ixdetor.xmfforb.ui.home;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.dialog.CloseRecommendDialog;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.position.ReleasePositionActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CandidateHomeTest {
    private BackendServer server;

    @After
    public void stop() {
        // failedLoadMoreKeepsTheList stops the server mid-test and sets the field to null, so
        // stopping it again is skipped.
        if (server != null) server.stop();
    }

    @Test
    public void recommendedCandidatesRefreshAndLoadMore() throws Exception {
        server = BHome.start(5);
        for (int i = 1; i <= 12; i++) BHome.addResume(server, "候选人" + i, 10101, "Java开发");
        BMainActivity main = BHome.openMain();
        RecommendCandidateFragment rec = BHome.find(main, RecommendCandidateFragment.class);
        // Twelve resumes are seeded but the first page shows 10, so the next pull has more to
        // load.
        BHome.awaitRows(main, () -> rec.recyclerView, 10);
        assertEquals("候选人1", ((CandidateBean) BHome.rows(rec.recyclerView).get(0)).getName());

        // Loading more brings in the remaining 2, giving 12.
        BHome.pull(main, rec.smartRefreshLayout, false);
        BHome.awaitRows(main, () -> rec.recyclerView, 12);
        // A 13th resume is added before the refresh, so the paging after it must pick up the new
        // total.
        BHome.addResume(server, "候选人13", 10101, "Java开发");
        BHome.pull(main, rec.smartRefreshLayout, true);
        // The refresh resets the list to a first page of 10 and drops the second page that was
        // loaded before.
        BHome.awaitRows(main, () -> rec.recyclerView, 10);
        BHome.pull(main, rec.smartRefreshLayout, false);
        // Loading more now fetches 3 rows, because the backend holds 13.
        BHome.awaitRows(main, () -> rec.recyclerView, 13);
    }

    @Test
    public void positionClassTabListsItsCandidates() throws Exception {
        server = BHome.start(5);
        BHome.openPosition(server, 10101, "Java工程师");
        BHome.addResume(server, "赵Java", 10101, "Java开发");
        BHome.addResume(server, "钱产品", 20101, "产品经理");
        BMainActivity main = BHome.openMain();
        HomeFragment home = BHome.find(main, HomeFragment.class);
        // With one open position the pager has two pages, and the second one is titled after that
        // position.
        BHome.await(main, "tabs", () -> home.viewPager.getAdapter() != null && home.viewPager.getAdapter().getCount() == 2);
        assertEquals("Java工程师", home.viewPager.getAdapter().getPageTitle(1));

        CandidateFragment tab = BHome.find(main, CandidateFragment.class);
        BHome.awaitRows(main, () -> tab.recyclerView, 1);
        // Only the resume with the position's code 10101 shows; the 20101 product candidate is
        // left out.
        assertEquals("赵Java", ((CandidateBean) BHome.rows(tab.recyclerView).get(0)).getName());
    }

    @Test
    public void recommendationsSwitchedOffAreOfferedAgainAndTurnedOn() throws Exception {
        server = BHome.start(5);
        BHome.addResume(server, "候选人1", 10101, "Java开发");
        // The flag is stored before the main screen opens, so the fragment finds recommendations
        // off when it starts.
        SPUtils.putBoolean("isOpenRec", false);
        BMainActivity main = BHome.openMain();
        RecommendCandidateFragment rec = BHome.find(main, RecommendCandidateFragment.class);
        BHome.await(main, "offer to switch on", () -> BHome.find(main, CloseRecommendDialog.class) != null);
        // Tapping tv_open in the offered dialog turns recommendations on; the list then loads and
        // the flag reads true.
        BHome.find(main, CloseRecommendDialog.class).getView().findViewById(R.id.tv_open).performClick();
        BHome.awaitRows(main, () -> rec.recyclerView, 1);
        assertTrue(SPUtils.getBoolean("isOpenRec", false));
    }

    @Test
    public void emptyListShowsEmptyView() throws Exception {
        server = BHome.start(5);
        BMainActivity main = BHome.openMain();
        RecommendCandidateFragment rec = BHome.find(main, RecommendCandidateFragment.class);
        // No resume is seeded, so the first load comes back empty.
        BHome.await(main, "empty view", () -> BHome.showsEmptyView(rec.recyclerView));
    }

    @Test
    public void companyWithoutPositionIsSentToPostOne() throws Exception {
        // Step 2 signs in a company with no position; a resume is still seeded to show that the
        // list stays empty anyway.
        server = BHome.start(2);
        BHome.addResume(server, "孙某", 10101, "Java开发");
        BMainActivity main = BHome.openMain();
        RecommendCandidateFragment rec = BHome.find(main, RecommendCandidateFragment.class);
        // Opening the main screen at once starts the post-position screen with flag 2.
        assertEquals(2, BHome.started(ReleasePositionActivity.class).getIntExtra("flag", 0));
        BHome.await(main, "post-position empty view", () -> BHome.showsEmptyView(rec.recyclerView));

        ((BaseQuickAdapter<?, ?>) rec.recyclerView.getAdapter()).getEmptyLayout().findViewById(R.id.ll_td).performClick();
        Intent post = BHome.started(ReleasePositionActivity.class);
        while (post.getIntExtra("flag", 0) != 1) post = BHome.started(ReleasePositionActivity.class);
        // The seeded resume is never listed for this company.
        assertTrue(BHome.rows(rec.recyclerView).isEmpty());
    }

    @Test
    public void failedLoadMoreKeepsTheList() throws Exception {
        server = BHome.start(5);
        for (int i = 1; i <= 12; i++) BHome.addResume(server, "候选人" + i, 10101, "Java开发");
        BMainActivity main = BHome.openMain();
        RecommendCandidateFragment rec = BHome.find(main, RecommendCandidateFragment.class);
        BHome.awaitRows(main, () -> rec.recyclerView, 10);

        // Stopping the backend makes the next request fail; clearing the field keeps @After from
        // stopping it twice.
        server.stop();
        server = null;
        BHome.pull(main, rec.smartRefreshLayout, false);
        BHome.await(main, "error toast", () -> "连接错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the 10 rows already shown are kept.
        assertEquals(10, BHome.rows(rec.recyclerView).size());
    }
}
