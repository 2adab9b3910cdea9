package com.ixdetor.xmfforb.cui.contract;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.mine.CMineContractActivity;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CMineContractTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void ownContractsOpenOnTheChosenStateTab() throws Exception {
        server = CHome.start();
        int id = CContracts.add(server, 1, CContracts.SIGNED, "Java开发", LocalDate.now().minusDays(3));
        CContracts.add(server, 1, CContracts.SENT, "UI设计", LocalDate.now().plusDays(3));

        NewCMainActivity main = CHome.openMain();
        main.findViewById(R.id.rb_my).performClick();
        CMineFragment mine = CHome.find(main, CMineFragment.class);
        mine.getView().findViewById(R.id.content_contrac_3).performClick();
        Intent open = CHome.started(CMineContractActivity.class);
        assertEquals(3, open.getIntExtra(BaseContent.INTENT_DATA, 0));

        CMineContractActivity screen = Robolectric.buildActivity(CMineContractActivity.class, open).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        CContractListFragment running = (CContractListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        CHome.awaitRows(screen, () -> running.recyclerView, 1);
        assertEquals(id, ((ContractBean) CHome.rows(running.recyclerView).get(0)).getID());
        assertEquals("履约中", CContracts.text(CHome.row(running.recyclerView, 0), R.id.status));
    }
}
