package com.ixdetor.xmfforb.appcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.baseinfo.CAdvantageActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CBaseInfoActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CEduHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CIntentionActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateSkillTagActivity;
import com.ixdetor.xmfforb.ui.mine.UploadIDCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.ResumeRoutes;
import stubs.backend.Store;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.AppTestSupport.signIn;
import static com.ixdetor.xmfforb.AppTestSupport.startBackend;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.click;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.features;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XmfResumeCompletenessTest {
    private BackendServer server;
    private Users.User user;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        features(server, "resume_completeness");
        user = signIn(server, "employee", 0, 4);
        // A bare activity that serves only as the context for inflating and binding the card and
        // for starting the editors.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        features(server);
        server.stop();
    }

    /**
     * The callback stores the bean in a one-element array because a lambda can only capture
     * effectively final locals. waitUntil then runs the main looper, where the reply arrives, and
     * fails after ten seconds if no bean has come.
     */
    private P1Beans.ResumeCompletenessBean fetch() {
        P1Beans.ResumeCompletenessBean[] got = new P1Beans.ResumeCompletenessBean[1];
        XmfResumeCompleteness.fetch(bean -> got[0] = bean);
        waitUntil("completeness", () -> got[0] != null);
        return got[0];
    }

    private View card(P1Beans.ResumeCompletenessBean bean) {
        // The card is inflated without a parent and filled only by bind; the tests read text,
        // progress and visibility, which need no layout pass.
        View card = LayoutInflater.from(host).inflate(R.layout.layout_resume_completeness, null);
        XmfResumeCompleteness.bind(host, card, bean);
        return card;
    }

    /** Basic info, one job and three skills: 20 + 20 + 15 of 100. */
    private void partlyFilled() {
        // Edits the resume map the server holds for this user directly, so the next fetch scores
        // these fields.
        Map<String, Object> r = server.part(ResumeRoutes.class).resumeOf(user, true);
        r.put("name", "张三");
        r.put("sex", 1);
        r.put("birthday", "1995-03-01");
        r.put("experts", new ArrayList<>(Arrays.asList("Java", "Kotlin", "SQL")));
        ((List<Map<String, Object>>) r.get("works")).add(Store.row("workID", 1, "company", "蓝海网络科技有限公司",
                "startDate", "2018-03", "endDate", "2021-06"));
    }

    @Test
    public void cardShowsScoreAndWhatIsMissing() {
        partlyFilled();
        View card = card(fetch());
        assertEquals(View.VISIBLE, card.getVisibility());
        // partlyFilled gives 20 + 20 + 15 = 55. That value appears both as the percentage text and
        // as the progress bar value, and the missing text names the three sections it leaves
        // empty.
        assertEquals("55%", ((TextView) card.findViewById(R.id.completenessScoreText)).getText().toString());
        assertEquals(55, ((ProgressBar) card.findViewById(R.id.completenessBar)).getProgress());
        assertEquals("达 60% 才能投递,还差:求职意向、教育经历、个人优势",
                ((TextView) card.findViewById(R.id.completenessMissingText)).getText().toString());

        // Tapping the go link opens a list dialog of the missing sections. Item 0 is the first one
        // named above, the job intention, so the intention editor is expected, with the extra
        // "from" set to 1.
        click(card.findViewById(R.id.completenessGoText));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // Lets the item's click handler run so the activity start is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent opened = lastStarted();
        assertEquals(CIntentionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("from", 0));
    }

    @Test
    public void completeResumeHasNothingToGoTo() {
        partlyFilled();
        // Fills the three sections partlyFilled leaves empty, which together are worth 100 − 55 =
        // 45, so the score reaches 100.
        Map<String, Object> r = server.part(ResumeRoutes.class).resumeOf(user, false);
        r.put("hope", Store.row("hopePosition", "Android开发工程师"));
        ((List<Map<String, Object>>) r.get("edus")).add(Store.row("eduID", 1, "school", "深圳大学", "diplomaID", 6));
        r.put("advantages", "做事认真负责");
        View card = card(fetch());
        assertEquals("100%", ((TextView) card.findViewById(R.id.completenessScoreText)).getText().toString());
        assertEquals("简历已完善,更容易被企业看到", ((TextView) card.findViewById(R.id.completenessMissingText)).getText().toString());
        // With nothing missing, the go link is hidden rather than left with no target.
        assertEquals(View.GONE, card.findViewById(R.id.completenessGoText).getVisibility());
    }

    @Test
    public void eachMissingSectionOpensItsEditor() {
        // A LinkedHashMap keeps insertion order, so its keySet is also the expected order of the
        // missing keys.
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("basic", CBaseInfoActivity.class);
        expected.put("hope", CIntentionActivity.class);
        expected.put("work", CWorkHistoryActivity.class);
        expected.put("edu", CEduHistoryActivity.class);
        expected.put("expert", UpdateSkillTagActivity.class);
        expected.put("advantages", CAdvantageActivity.class);
        // This test sets no resume fields, so the fetch reports a score of 0 with all six sections
        // missing.
        P1Beans.ResumeCompletenessBean empty = fetch();
        assertEquals(0, empty.score);
        assertEquals(new ArrayList<>(expected.keySet()), keys(empty.missing));
        for (P1Beans.Missing m : empty.missing) {
            XmfResumeCompleteness.openSection(host, m);
            // The key is passed as the assertion message, so a failure names the section that
            // opened the wrong editor.
            assertEquals(m.key, expected.get(m.key).getName(), lastStarted().getComponent().getClassName());
        }
        // the real-name key wins over its section
        P1Beans.Missing realname = new P1Beans.Missing();
        // A hand-built entry whose key and section point at different editors, which shows which
        // of the two openSection follows.
        realname.key = "realname";
        realname.section = "basic";
        XmfResumeCompleteness.openSection(host, realname);
        assertEquals(UploadIDCardActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    /**
     * Keeps the list order, so the comparison above also checks that the sections arrive in order.
     */
    private static List<String> keys(List<P1Beans.Missing> missing) {
        List<String> out = new ArrayList<>();
        for (P1Beans.Missing m : missing) out.add(m.key);
        return out;
    }
}
