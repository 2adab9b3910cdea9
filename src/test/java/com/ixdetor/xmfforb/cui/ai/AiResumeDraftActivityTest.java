package com.ixdetor.xmfforb.cui.ai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.cui.mine.MyResumeActivity;
import com.ixdetor.xmfforb.ui.position.ReleasePositionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.AppTestSupport.signIn;
import static com.ixdetor.xmfforb.AppTestSupport.startBackend;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.click;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.collect;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.features;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.lastStarted;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.open;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.resume;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AiResumeDraftActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        features(server, "ai_resume");
    }

    @After
    public void tearDown() {
        features(server);
        server.stop();
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp") // room for every row of the draft
    public void draftBuiltFromTextAndAdopted() {
        Users.User u = signIn(server, "employee", 0, 4);
        MyResumeActivity mine = open(MyResumeActivity.class, new Intent());
        click(mine.findViewById(R.id.btn_ai_resume));
        // The intent the button started is reused to open the draft page, so any extras it carries
        // reach the page.
        Intent started = lastStarted();
        assertEquals(AiResumeDraftActivity.class.getName(), started.getComponent().getClassName());
        AiResumeDraftActivity page = open(AiResumeDraftActivity.class, started);
        ((EditText) page.findViewById(R.id.et_ai_resume_text)).setText(
                "2016年毕业于深圳大学软件工程专业，本科\n2018年3月到2021年6月在蓝海网络科技有限公司做Android开发\n会Java、Kotlin和SQL\n做事认真负责，乐于学习");
        click(page.findViewById(R.id.tv_ai_resume_draft));
        RecyclerView rows = page.findViewById(R.id.rv_ai_resume_items);
        waitUntil("draft shown", () -> rows.getAdapter().getItemCount() > 0);
        settle();

        List<View> titles = new ArrayList<>();
        collect(rows, v -> v.getId() == R.id.tv_ai_resume_item_title, titles);
        List<String> shown = new ArrayList<>();
        for (View t : titles) shown.add(((TextView) t).getText().toString());
        // The shown order (advantages, skills, work, education) differs from the input order, so
        // this checks the page's own ordering.
        assertEquals(Arrays.asList("个人优势", "技能 / 擅长", "工作经历 1", "教育经历 1"), shown);

        List<View> boxes = new ArrayList<>();
        // Only visible check boxes are ticked, so that every shown section is adopted.
        collect(rows, v -> v instanceof CheckBox && v.getVisibility() == View.VISIBLE, boxes);
        for (View box : boxes) ((CheckBox) box).setChecked(true);
        click(page.findViewById(R.id.tv_ai_resume_adopt));
        // Before saving, advantages may be missing or an empty string, so the wait rules out both.
        // The resume is reread on every poll.
        waitUntil("adopted", () -> resume(server, u).get("advantages") != null && !"".equals(resume(server, u).get("advantages")));
        Map<String, Object> saved = resume(server, u);
        assertEquals("做事认真负责，乐于学习", saved.get("advantages"));
        // The line "会Java、Kotlin和SQL" must come back as three separate skill entries.
        assertEquals(Arrays.asList("Java", "Kotlin", "SQL"), saved.get("experts"));
    }

    @Test
    public void tooShortTextIsNotSent() {
        Users.User u = signIn(server, "employee", 0, 4);
        AiResumeDraftActivity page = open(AiResumeDraftActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.et_ai_resume_text)).setText(" 想找 ");
        click(page.findViewById(R.id.tv_ai_resume_draft));
        assertEquals("先说说你的工作经历、想找什么工作", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ll_ai_resume_result).getVisibility());
        assertTrue(resume(server, u).isEmpty());
    }

    @Test
    public void positionDutyWrittenFromTheKeywordsIsAdopted() {
        // Adds "ai_job_writer" to the switches. The app learns of the change only once the main
        // looper runs, so the test waits for it before opening the form.
        features(server, "ai_resume", "ai_job_writer");
        waitUntil("AI position writer on", AiJobWriter::isFeatureEnabled);
        signIn(server, "manager", 9, 5);
        ReleasePositionActivity form = open(ReleasePositionActivity.class, new Intent().putExtra("flag", BaseContent.FLAG_ADD));
        ((TextView) form.findViewById(R.id.tv_position_name)).setText("仓库管理员");
        click(form.findViewById(R.id.btn_ai_job));
        // The AI button asks for keywords in a dialog first; "盘点，叉车" holds two keywords.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.ed_ai_keywords)).setText("盘点，叉车");
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The draft arrives as a new dialog, so waiting for a different latest dialog detects it.
        waitUntil("draft shown", () -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        AlertDialog draft = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) draft.findViewById(R.id.tv_ai_duty)).getText().toString().contains("围绕「叉车」开展工作"));
        click(draft.getButton(DialogInterface.BUTTON_POSITIVE));
        String duty = ((TextView) form.findViewById(R.id.tv_work_dec)).getText().toString();
        // The adopted duty fills the description field and is built around the position name typed
        // above.
        assertTrue(duty, duty.startsWith("1. 负责仓库管理员岗位的日常工作") && duty.contains("任职要求:\n1. 有仓库管理员相关经验者优先"));
    }
}
