/*
 * Runs the three-step contract creation under Robolectric against a local backend seeded through
 * ContractScreens. Each path builds step one from the intent the app started and goes on to step
 * two, where it picks a pay type and a period. It then fills the step-three fragment that matches
 * that pay type. create() submits, waits for the notice screen and reads the stored contract back
 * by the ID in the notice's intent, so the assertions check what the backend kept, not what the
 * screens showed. The server starts before each test and stops after it.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import android.content.Intent;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.ui.contract.BAdviceNoteActivity;
import com.ixdetor.xmfforb.ui.contract.BContractDetailActivity;
import com.ixdetor.xmfforb.ui.contract.BContractListFragment;
import com.ixdetor.xmfforb.ui.contract.ContractScreens;
import com.ixdetor.xmfforb.ui.mine.BMineContractActivity;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.ContractRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Creating a contract in three steps, reached from the chat with a candidate or by renewing a signed one from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateContractTest {
    /**
     * Recreated for each test; the helpers use it to seed candidates, jobs, contracts and balance,
     * and to read records back.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = ContractScreens.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Renews a signed monthly contract (more key-value pairs override its terms) and goes on to step two. */
    private BCreateContractStepTwoActivity stepTwo(Object... more) {
        int uid = ContractScreens.candidate(server, "张三");
        int job = ContractScreens.position(server, "仓管员");
        // Adds 3000 to the member's balance before any money is held; the amounts held in the
        // renewal tests stay below it, at 1000.00 in the weekly and piece cases.
        server.part(ContractRoutes.class).addBalance(ContractScreens.MEMBER, 3000);
        // The signed contract runs from 30 days ago to 30 days ahead, so it is current when its
        // detail screen opens; the pairs in more are passed into the seeded record.
        int signed = ContractScreens.contract(server, uid, job, ContractRoutes.SIGNED, ContractScreens.day(-30), ContractScreens.day(30), more);
        BContractDetailActivity detail = ContractScreens.openDetail(signed, uid);
        // A signed contract's main button reads 续约 (renew), and tapping it starts step one.
        assertEquals("续约", ContractScreens.mainText(detail));
        ContractScreens.tapMain(detail);
        return fromStepOne();
    }

    /** Step one as the app started it: once it shows the candidate and the job, on to step two. */
    private static BCreateContractStepTwoActivity fromStepOne() {
        // The activity is built from the intent the app actually started, so its extras carry the
        // candidate and the job chosen upstream.
        BCreateContractStepOneActivity one = Robolectric.buildActivity(BCreateContractStepOneActivity.class,
                ContractScreens.started(BCreateContractStepOneActivity.class)).setup().get();
        // Step one fills the name and position fields from network replies, so this wait keeps the
        // submit from racing those replies.
        ContractScreens.await(one, "candidate and job", () -> "张三".equals(one.tvName.getText().toString())
                && "仓管员".equals(one.editPosition.getText().toString()));
        ContractScreens.click(one.btnSubmit);
        return Robolectric.buildActivity(BCreateContractStepTwoActivity.class,
                ContractScreens.started(BCreateContractStepTwoActivity.class)).setup().get();
    }

    /** Chooses the pay type in step two (0 month, 1 week, 2 piece), then the new work period from today. */
    private static void payBy(BCreateContractStepTwoActivity two, int type) {
        // Each click opens a picker and pick confirms it; the type picker takes the index, while
        // the two date pickers are confirmed at their defaults.
        ContractScreens.click(two.tvSalaryType);
        ContractScreens.pick(two, type);
        // Both dates must be chosen again after the pay type changes, as
        // changingThePayTypeAsksForTheWorkPeriodAgain shows.
        ContractScreens.click(two.tvStartDate);
        ContractScreens.pick(two);
        ContractScreens.click(two.tvEndDate);
        ContractScreens.pick(two);
    }

    private static BCreateContractStepThreeActivity stepThree(BCreateContractStepTwoActivity two) {
        // Submitting step two starts step three, which is then built from that same intent.
        ContractScreens.click(two.btnSubmit);
        return Robolectric.buildActivity(BCreateContractStepThreeActivity.class,
                ContractScreens.started(BCreateContractStepThreeActivity.class)).setup().get();
    }

    /** Creates the contract and returns it as the backend keeps it. */
    private Map<String, Object> create(BCreateContractStepThreeActivity three) {
        ContractScreens.click(three.btnSubmit);
        // The advice-note screen starts only after the create call returns. Its contractID extra,
        // which defaults to 0, keys the record lookup.
        Intent notice = ContractScreens.awaitStarted(three, BAdviceNoteActivity.class);
        assertEquals("创建合约成功", ShadowToast.getTextOfLatestToast());
        return ContractScreens.record(server, notice.getIntExtra("contractID", 0));
    }

    @Test
    public void firstMonthlyContractIsCreatedFromTheChatAndListedToSend() {
        int uid = ContractScreens.candidate(server, "张三");
        ContractScreens.position(server, "仓管员");
        // The isTob flag is stored before the chat activity is built, so the chat reads it during
        // setup.
        SPUtils.putBoolean("isTob", true);
        ChatInfo chatInfo = new ChatInfo();
        // The chat is keyed by the candidate's uid as a string.
        chatInfo.setId(uid + "");
        chatInfo.setChatName("张三");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", chatInfo)).setup().get();
        ContractScreens.click(chat.findViewById(R.id.chat_contract_btn));
        BCreateContractStepTwoActivity two = fromStepOne();
        payBy(two, 0);
        BCreateContractStepThreeActivity three = stepThree(two);
        BStepThreeMonthFragment month = ContractScreens.find(three, BStepThreeMonthFragment.class);
        month.tvSalary.setText("6000");
        // For monthly pay the held amount equals one month's salary: 6000 typed gives 6000 frozen.
        // It is shown without decimals, unlike the weekly and piece cases.
        assertEquals("6000", month.tvFrozenSalary.getText().toString());
        ContractScreens.click(month.tvSalaryDate);
        ContractScreens.pick(three);
        ContractScreens.click(month.tvFirstSalaryDate);
        ContractScreens.pick(three);
        Map<String, Object> created = create(three);
        assertEquals(ContractRoutes.CREATED, created.get("status"));
        assertEquals(uid, created.get("userID"));
        // Pay types 0, 1 and 2 picked in step two are stored as settlementType 1, 2 and 3. The
        // held money is stored as a double.
        assertEquals(1, created.get("settlementType"));
        assertEquals(6000.0, created.get("blockMoney"));

        // Opens the member's contract list, then switches to tab index 1, the to-send list, which
        // must show exactly the one new contract.
        BMineContractActivity mine = Robolectric.buildActivity(BMineContractActivity.class,
                new Intent().putExtra(BaseContent.INTENT_DATA, 0)).setup().get();
        BContractListFragment toSend = ContractScreens.tab(mine, mine.getSupportFragmentManager(), 1);
        ContractScreens.awaitRows(mine, toSend, 1);
    }

    @Test
    public void weeklyContractHoldsTheDaySalaryForEachWorkDay() {
        // The extra pair overrides the renewed contract's workWeekDay with days 1 to 5, which step
        // two shows as Monday through Friday.
        BCreateContractStepTwoActivity two = stepTwo("workWeekDay", Arrays.asList("1", "2", "3", "4", "5"));
        payBy(two, 1);
        assertEquals("星期一,星期二,星期三,星期四,星期五", two.tvWorkDay.getText().toString());
        BCreateContractStepThreeActivity three = stepThree(two);
        BStepThreeWeekFragment week = ContractScreens.find(three, BStepThreeWeekFragment.class);
        week.tvSalary.setText("200");
        // The weekly hold is the day salary times the number of work days: 200 × 5 = 1000.00.
        assertEquals("1000.00", week.tvFrozenSalary.getText().toString());
        ContractScreens.click(week.tvSalaryDate);
        ContractScreens.pick(three);
        ContractScreens.click(week.tvFirstSalaryDate);
        ContractScreens.pick(three);
        Map<String, Object> created = create(three);
        assertEquals(2, created.get("settlementType"));
        assertEquals(1000.0, created.get("blockMoney"));
        // All five chosen days are kept in the stored record.
        assertEquals(5, ((List<?>) created.get("workWeekDay")).size());
    }

    @Test
    public void pieceContractHoldsPriceTimesCount() {
        BCreateContractStepTwoActivity two = stepTwo();
        payBy(two, 2);
        BCreateContractStepThreeActivity three = stepThree(two);
        BStepThreePieceFragment piece = ContractScreens.find(three, BStepThreePieceFragment.class);
        piece.tvSalary.setText("2.5");
        piece.tvTotal.setText("400");
        // The piece hold is price times count: 2.5 × 400 = 1000.00. No pay dates are picked for
        // piece pay.
        assertEquals("1000.00", piece.tvFrozenSalary.getText().toString());
        Map<String, Object> created = create(three);
        assertEquals(3, created.get("settlementType"));
        // The count is stored as the integer 400.
        assertEquals(400, created.get("salaryCount"));
        assertEquals(1000.0, created.get("blockMoney"));
    }

    @Test
    public void pieceCountTypedBeforeThePriceIsKept() {
        BCreateContractStepTwoActivity two = stepTwo();
        payBy(two, 2);
        BCreateContractStepThreeActivity three = stepThree(two);
        BStepThreePieceFragment piece = ContractScreens.find(three, BStepThreePieceFragment.class);
        // Same values as the previous test in the reverse order; the stored count must still be
        // 400 after the price is typed.
        piece.tvTotal.setText("400");
        piece.tvSalary.setText("2.5");
        Map<String, Object> created = create(three);
        assertEquals(400, created.get("salaryCount"));
    }

    @Test
    public void changingThePayTypeAsksForTheWorkPeriodAgain() {
        BCreateContractStepTwoActivity two = stepTwo();
        ContractScreens.click(two.tvSalaryType);
        // The renewal arrives with the old contract's terms. Choosing weekly pay without picking
        // new dates must stop at a toast asking for the work period and start no activity.
        ContractScreens.pick(two, 1);
        ContractScreens.click(two.btnSubmit);
        assertEquals("请选择工作周期", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void stepThreeRefusesAMissingSalary() {
        BCreateContractStepThreeActivity three = stepThree(stepTwo());
        // The month fragment is shown because the renewed contract is monthly and no type was
        // picked; its salary is cleared to reach the empty-salary check.
        ContractScreens.find(three, BStepThreeMonthFragment.class).tvSalary.setText("");
        ContractScreens.click(three.btnSubmit);
        assertEquals("请输入每月薪资", ShadowToast.getTextOfLatestToast());
        // Only the signed contract seeded by stepTwo remains, so no new row was created.
        assertEquals(1, server.store.table("contracts", "contractID").all().size());
    }

    @Test
    public void stepOneShowsNoErrorWhenTheServerSendsNoJobList() {
        int uid = ContractScreens.candidate(server, "张三");
        int job = ContractScreens.position(server, "仓管员");
        int signed = ContractScreens.contract(server, uid, job, ContractRoutes.SIGNED, ContractScreens.day(-30), ContractScreens.day(30));
        // The job list route is replaced with one that answers ok with a null body. The reply time
        // goes into a one-element array because the lambda cannot assign a local variable.
        long[] replied = new long[1];
        server.on("member/getJobList", c -> {
            replied[0] = System.currentTimeMillis();
            return BackendServer.ok(null);
        });
        ContractScreens.tapMain(ContractScreens.openDetail(signed, uid));
        BCreateContractStepOneActivity one = Robolectric.buildActivity(BCreateContractStepOneActivity.class,
                ContractScreens.started(BCreateContractStepOneActivity.class)).setup().get();
        // Waiting more than 500 ms past the reply gives the app time to handle the null list; any
        // toast at all then fails the test.
        ContractScreens.await(one, "candidate and job list", () -> "张三".equals(one.tvName.getText().toString())
                && replied[0] != 0 && System.currentTimeMillis() - replied[0] > 500);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
