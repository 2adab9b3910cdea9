/*
 * Checks what the contract detail screen shows for contracts in different states, and where its
 * bottom button leads. A sent contract shows the seeded fields formatted and a confirm button. A
 * signed contract with a lastSalaryID opens that salary slip, while a terminated one without it
 * hides the button. Each test reaches the detail from the main screen's contracts tab through the
 * CContracts helpers.
 */
package com.ixdetor.xmfforb.cui.contract;

import android.content.Intent;
import android.view.View;

import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.mine.CMineSalaryDetailActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class CContractDetailTest {
    private BackendServer server;

    @After
    public void stop() {
        // Every test here assigns server, so no null check is needed.
        server.stop();
    }

    @Test
    public void detailShowsTheSentContractToConfirm() throws Exception {
        server = CHome.start();
        CContracts.add(server, 1, CContracts.SENT, "Java开发", LocalDate.of(2030, 3, 1));

        CContractDetailActivity detail = CContracts.openSent();
        assertEquals("蜜蜂科技", detail.tv_company_name.getText().toString());
        assertEquals("Java开发", detail.tvNoRight.getText().toString());
        assertEquals("待确认", detail.tvStatusRight.getText().toString());
        // CContracts.add sets the end to six months after the start, so 2030-03-01 gives
        // 2030.09.01, shown with dots.
        assertEquals("2030.03.01 - 2030.09.01", detail.tvHeyuezhouqiR.getText().toString());
        // Built from the seeded workHourStart 09:00 and workHourEnd 18:00.
        assertEquals("09:00-18:00", detail.tvDongjieR.getText().toString());
        // Built from the seeded settlementDay 15.
        assertEquals("每月15号", detail.tvFaxinTimeR.getText().toString());
        // A contract that is not yet signed has no signing time and shows a dash.
        assertEquals("-", detail.tvSignTimeR.getText().toString());
        assertEquals("确认合约", detail.buttonNext.getText().toString());
    }

    @Test
    public void signedContractOpensItsLatestSalarySlipAndOneWithoutHasNoButton() throws Exception {
        server = CHome.start();
        // A SIGNED contract that started a month ago lists on tab 2, labelled 履约中.
        int paid = CContracts.add(server, 1, CContracts.SIGNED, "已发薪", LocalDate.now().minusMonths(1));
        // The button passes this value on as the salaryID extra, checked as 5 below.
        CContracts.contracts(server).get(paid).put("lastSalaryID", 5);
        // A terminated contract with no lastSalaryID, listed on tab 3, so tab 2 holds exactly one
        // row.
        CContracts.add(server, 1, CContracts.TERMINATED, "未发薪", LocalDate.now().minusMonths(1));

        NewCMainActivity main = CHome.openMain();
        CContractMainFragment contracts = CContracts.openTab(main);
        CContractListFragment running = CContracts.tab(main, contracts, 2);
        CHome.awaitRows(main, () -> running.recyclerView, 1);
        CContractDetailActivity detail = CContracts.openDetail(main, running, 0);
        assertEquals("履约中", detail.tvStatusRight.getText().toString());
        assertNotEquals("-", detail.tvSignTimeR.getText().toString());
        assertEquals("查看薪资单", detail.buttonNext.getText().toString());
        detail.buttonNext.performClick();
        // started skips any earlier intents until it reaches the one for the salary slip screen.
        Intent slip = CHome.started(CMineSalaryDetailActivity.class);
        assertEquals(5, slip.getIntExtra("salaryID", 0));

        CContractListFragment ended = CContracts.tab(main, contracts, 3);
        CHome.awaitRows(main, () -> ended.recyclerView, 1);
        CContractDetailActivity unpaid = CContracts.openDetail(main, ended, 0);
        assertEquals("已终止", unpaid.tvStatusRight.getText().toString());
        assertEquals(View.GONE, unpaid.buttonNext.getVisibility());
    }
}
