package com.ixdetor.xmfforb.ui.position;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.PositionBean;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkDescribeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.PositionTypeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.TradeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateSkillTagActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleasePositionTest {
    private BackendServer server;

    @After
    public void stop() {
        Positions.closeAll();
        server.stop();
    }

    /** The new-position form as the manage screen's add button opens it, past its "release now?" dialog. */
    private ReleasePositionActivity openForm(PositionManagementActivity manage) {
        Positions.click(manage.findViewById(R.id.feature_add));
        // The add button's intent must carry FLAG_ADD; the form is built from it here, since the
        // started screen is only recorded.
        Intent intent = Positions.started(ReleasePositionActivity.class);
        assertEquals(BaseContent.FLAG_ADD, intent.getIntExtra("flag", 0));
        ReleasePositionActivity form = Positions.open(ReleasePositionActivity.class, intent);
        Positions.await(form, "release dialog", () -> form.getSupportFragmentManager().findFragmentByTag("edit") != null
                && form.getSupportFragmentManager().findFragmentByTag("edit").getView() != null);
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("edit");
        // Choosing no on the release dialog leaves the empty form to fill.
        Positions.click(dialog.getView().findViewById(R.id.dialog_position_no));
        return form;
    }

    /** An editor of the form answers as the C editors do. */
    private static void answer(ReleasePositionActivity form, Class<?> editor, int resultCode, Intent data) {
        // The result goes to the intent the form started for that editor, with the editor's
        // REQUEST_CODE constant as the result code.
        shadowOf(form).receiveResult(Positions.started(editor), resultCode, data);
    }

    /** The second step as the form's submit opens it. */
    private static HireTypeActivity next(ReleasePositionActivity form, int flag) {
        Positions.click(form.findViewById(R.id.bt_submit));
        Intent intent = Positions.started(HireTypeActivity.class);
        // The flag is passed on, which tells the second step whether it adds or saves.
        assertEquals(flag, intent.getIntExtra("flag", 0));
        return Positions.open(HireTypeActivity.class, intent);
    }

    /** The second step opened on a form already filled in, as the first step leaves the shared bean. */
    private static HireTypeActivity hireTypeFor(int flag, int jobID) {
        // The holder's bean is filled with what the first step would leave there: the flag and
        // jobID, plus the name, duty and skill tag.
        PositionBean bean = PositionBeanHolder.getInstance().getPositionBean();
        bean.setFlag(flag);
        bean.setJobID(jobID);
        bean.setPosition("Java工程师");
        bean.setDuty("负责后端开发");
        bean.setExperts(Arrays.asList("Java"));
        return Positions.open(HireTypeActivity.class, new Intent().putExtra("flag", flag));
    }

    /** Picks the work cycle "1-3个月" and the pay type (0 piece, 1 daily, 2 monthly). */
    private static void pickCycleAndType(HireTypeActivity hire, int type) {
        Positions.click(hire.tv_work_cycle);
        // Row 1 of the cycle wheel is stored as workCycle 2, as the publish test checks.
        Positions.pick(hire, 1);
        Positions.click(hire.tv_Salary_type);
        // The type row decides which salary fields the step uses: the month fields for 1 and 2,
        // the piece budget for 0.
        Positions.pick(hire, type);
    }

    /** Experience, education, skill tags and description, the fields after the name and type. */
    private static void fillTheRest(ReleasePositionActivity form) {
        Positions.click(form.tv_work_history);
        // Row 2 of the experience wheel shows 1-3年 and is stored as workYearId 3.
        Positions.pick(form, 2);
        Positions.click(form.tv_education);
        // Row 2 of the education wheel shows 本科 and is stored as diplomaId 6.
        Positions.pick(form, 2);
        Positions.click(form.tv_Skill_tag);
        // Tags come back as an ArrayList extra under tag, and the description as the string des.
        answer(form, UpdateSkillTagActivity.class, BaseContent.REQUEST_CODE_TAG,
                new Intent().putExtra("tag", new ArrayList<>(Arrays.asList("Java", "SQL"))));
        Positions.click(form.tv_work_dec);
        answer(form, CWorkDescribeActivity.class, BaseContent.REQUEST_CODE_DES, new Intent().putExtra("des", "负责后端开发"));
    }

    @Test
    public void publishANewPositionAndSeeItListed() throws Exception {
        server = Positions.start(5);
        PositionManagementActivity manage = Positions.open(PositionManagementActivity.class, null);
        // The open tab is made before publishing, so the test can see it gain the new row
        // afterwards.
        PositionListFragment open = Positions.tab(manage, 1);
        ReleasePositionActivity form = openForm(manage);

        Positions.click(form.tv_position_name);
        answer(form, TradeActivity.class, BaseContent.REQUEST_CODE_TRADE, new Intent().putExtra("content", "Java工程师"));
        Positions.click(form.tv_positon_type);
        answer(form, PositionTypeActivity.class, BaseContent.REQUEST_CODE_POSITION_TYPE,
                new Intent().putExtra("type", "Java").putExtra("code", 10101));
        fillTheRest(form);
        assertEquals("1-3年", form.tv_work_history.getText().toString());
        assertEquals("本科", form.tv_education.getText().toString());

        HireTypeActivity hire = next(form, BaseContent.FLAG_ADD);
        pickCycleAndType(hire, 2);
        // The week days show 5 without any pick, and the stored row keeps workWeekDay 5.
        assertEquals("每周工作5天", hire.tv_work_day.getText().toString());
        hire.tv_start_salary_month.setText("8000");
        hire.tv_end_salary_month.setText("12000");
        Positions.click(hire.tv_sumbit);

        // Publishing finishes both steps, the form as well as the hire-type step.
        Positions.await(hire, "published", () -> hire.isFinishing() && form.isFinishing());
        assertEquals("发布职位成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> p = server.store.table("positions", "jobID").all().get(0);
        assertEquals(Positions.MEMBER, ((Number) p.get("memberID")).intValue());
        assertEquals(10101, ((Number) p.get("positionCode")).intValue());
        assertEquals(3, ((Number) p.get("workYearId")).intValue());
        assertEquals(6, ((Number) p.get("diplomaId")).intValue());
        assertEquals(2, ((Number) p.get("workCycle")).intValue());
        assertEquals(12000, ((Number) p.get("salaryEnd")).intValue());
        assertEquals(5, ((Number) p.get("workWeekDay")).intValue());
        // The open tab, made before publishing, picks up the new position without the test
        // refreshing it.
        Positions.awaitRows(manage, open.recyclerView, 1);
        assertEquals("Java工程师", ((JobBean) Positions.rows(open.recyclerView).get(0)).getPosition());
    }

    @Test
    public void editAPosition() throws Exception {
        server = Positions.start(5);
        // Status 2 is a closed position, for which the detail offers editing.
        int jobID = Positions.add(server, Positions.MEMBER, "测试工程师", 2);
        PositionDetailActivity detail = Positions.open(PositionDetailActivity.class,
                new Intent().putExtra("jobID", jobID));
        Positions.await(detail, "position", () -> "编辑职位".equals(detail.tv_edit_postion.getText().toString()));
        Positions.click(detail.tv_edit_postion);
        Intent intent = Positions.started(ReleasePositionActivity.class);
        ReleasePositionActivity form = Positions.open(ReleasePositionActivity.class, intent);
        Positions.await(form, "loaded form", () -> "测试工程师".equals(form.tv_position_name.getText().toString()));
        // The loaded form joins the stored experts with a comma.
        assertEquals("Java,SQL", form.tv_Skill_tag.getText().toString());

        Positions.click(form.tv_work_history);
        // Row 5 is stored as workYearId 6, replacing the 3 that Positions.add gave.
        Positions.pick(form, 5);
        HireTypeActivity hire = next(form, BaseContent.FLAG_EDIT);
        assertEquals("保存", hire.tv_sumbit.getText().toString());
        // The second step shows the stored salaryStart of 8000 with two decimals.
        assertEquals("8000.00", hire.tv_start_salary_month.getText().toString());
        hire.tv_end_salary_month.setText("15000");
        Positions.click(hire.tv_sumbit);

        Positions.await(hire, "saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> p = Positions.position(server, jobID);
        assertEquals(15000, ((Number) p.get("salaryEnd")).intValue());
        assertEquals(6, ((Number) p.get("workYearId")).intValue());
        assertEquals(2, Positions.status(server, jobID));
        // Saving updates the same row: the status stays 2 and no second position is added.
        assertEquals(1, server.store.table("positions", "jobID").all().size());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        server = Positions.start(5);
        ReleasePositionActivity form = openForm(Positions.open(PositionManagementActivity.class, null));
        Positions.click(form.findViewById(R.id.bt_submit));
        assertEquals("职位名称不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the form, so the title check stops submit before the second
        // step.
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void emptyPositionTypeIsRefused() throws Exception {
        server = Positions.start(5);
        ReleasePositionActivity form = openForm(Positions.open(PositionManagementActivity.class, null));
        Positions.click(form.tv_position_name);
        answer(form, TradeActivity.class, BaseContent.REQUEST_CODE_TRADE, new Intent().putExtra("content", "Java工程师"));
        // Every field except the type is filled, so the type check is the one that refuses.
        fillTheRest(form);
        Positions.click(form.findViewById(R.id.bt_submit));
        assertEquals("职位类别不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void salaryRangeStartingAboveItsEndIsRefused() throws Exception {
        server = Positions.start(5);
        // Opened alone with jobID 0, as for a new position, skipping the first step.
        HireTypeActivity hire = hireTypeFor(BaseContent.FLAG_ADD, 0);
        pickCycleAndType(hire, 2);
        hire.tv_start_salary_month.setText("12000");
        hire.tv_end_salary_month.setText("8000");
        Positions.click(hire.tv_sumbit);
        assertEquals("薪酬结束薪资不能小于开始薪资", ShadowToast.getTextOfLatestToast());
        // The range is refused by the app before any request, so the positions table stays empty.
        assertTrue(server.store.table("positions", "jobID").all().isEmpty());
    }

    @Test
    public void pieceRateBelowOneYuanIsRefused() throws Exception {
        server = Positions.start(5);
        HireTypeActivity hire = hireTypeFor(BaseContent.FLAG_ADD, 0);
        pickCycleAndType(hire, 0);
        // Piece pay, type 0, uses the piece budget field, and 0.5 is below the 1 yuan floor.
        hire.tv_budget_piece.setText("0.5");
        Positions.click(hire.tv_sumbit);
        assertEquals("薪酬不能小于1元", ShadowToast.getTextOfLatestToast());
        assertFalse(hire.isFinishing());
    }

    /** Saving a position deleted meanwhile fails: the server's reason is told and the step stays open. */
    @Test
    public void savingADeletedPositionFails() throws Exception {
        server = Positions.start(5);
        // Status 3 is the deleted state, the same one the detail test's delete reaches.
        int jobID = Positions.add(server, Positions.MEMBER, "测试工程师", 3);
        HireTypeActivity hire = hireTypeFor(BaseContent.FLAG_EDIT, jobID);
        // Daily pay with a 200-300 range passes the app's own checks, so the refusal has to come
        // from the server.
        pickCycleAndType(hire, 1);
        hire.tv_start_salary_month.setText("200");
        hire.tv_end_salary_month.setText("300");
        Positions.click(hire.tv_sumbit);
        Positions.await(hire, "refusal", () -> "职位不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hire.isFinishing());
    }
}
