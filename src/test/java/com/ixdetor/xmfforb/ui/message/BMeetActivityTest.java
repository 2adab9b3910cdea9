package com.ixdetor.xmfforb.ui.message;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.client.IMConfig;
import app.client.ImClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.im.ImServer;

import static com.ixdetor.xmfforb.ui.message.MeetScreens.await;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.dialog;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.open;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.rowView;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.started;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Inviting a candidate to an interview from the candidate's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class BMeetActivityTest {
    private MeetScreens app;
    private int uid;

    @Before
    public void setUp() throws Exception {
        app = new MeetScreens();
        uid = app.candidate("李四");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    private BMeetActivity openInvite() {
        BCandidateDeailActivity detail = open(BCandidateDeailActivity.class,
                new Intent().putExtra("uid", uid));
        tap(detail.findViewById(R.id.btn_yueyue));
        BMeetActivity meet = open(BMeetActivity.class, started(BMeetActivity.class));
        await("chat info", meet.getWindow().getDecorView(), () -> meet.tv_position.getText().toString().contains("·"));
        return meet;
    }

    /** A call to the IM server's REST API, as a client of the candidate's account makes it. */
    private static JSONObject im(String method, String url, String token, JSONObject body) {
        Request.Builder call = new Request.Builder().url(url).method(method,
                body == null ? null : RequestBody.create(body.toString(), MediaType.get("application/json")));
        if (token != null) call.header("Authorization", "Bearer " + token);
        try (Response r = new OkHttpClient().newCall(call.build()).execute()) {
            return new JSONObject(r.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void invitationIsRecordedAndSentToTheCandidate() throws Exception {
        int shop = app.position("店员");
        app.chat(uid, app.position("收银员"));
        ImServer server = new ImServer();
        server.start();
        try {
            String boss = app.member + "_" + app.manager.userID;
            server.addAccount(boss, "sig-b");
            server.addAccount(String.valueOf(uid), "sig-c");
            ImClient.getInstance().setup2(new IMConfig(server.wsUrl(), server.restUrl()));
            boolean[] in = new boolean[1];
            ImClient.getInstance().login(boss, "sig-b", () -> in[0] = true, null);

            BMeetActivity meet = openInvite();
            await("logged in", meet.getWindow().getDecorView(), () -> in[0]);
            tap(meet.findViewById(R.id.view_position));
            // the chat is about the cashier; the interview is for the shop assistant
            RecyclerView jobs = dialog(meet).getView().findViewById(R.id.recyclerView);
            int other = 0;
            while (((JobBean) MeetScreens.rows(jobs).get(other)).getId() != shop) other++;
            tap(rowView(jobs, other));
            assertEquals(shop, meet.jobId);
            MeetScreens.pickTomorrow(meet);
            tap(meet.findViewById(R.id.tv_submit));
            tap(dialog(meet).getView().findViewById(R.id.tv_sumbit));

            String token = im("POST", server.restUrl() + "/login", null,
                    new JSONObject().put("user_id", String.valueOf(uid)).put("user_sig", "sig-c")).getString("token");
            JSONArray[] notices = new JSONArray[1];
            await("invited", meet.getWindow().getDecorView(), () -> meet.isFinishing() && (notices[0] =
                    im("GET", server.restUrl() + "/conversations/" + boss + "/messages", token, null).optJSONArray("list")).length() == 1);
            Map<String, Object> interview = app.server.store.table("interviews", "meetID").all().get(0);
            assertEquals(1, ((Number) interview.get("status")).intValue());
            assertEquals(shop, ((Number) interview.get("jobID")).intValue());
            assertEquals(uid, ((Number) interview.get("userID")).intValue());
            assertTrue(((String) interview.get("meetStart")).endsWith(" " + meet.tv_time.getText() + ":00"));
            assertEquals(uid, started(BMeetDetailActivity.class).getIntExtra("chatUserID", 0));
            JSONObject notice = notices[0].getJSONObject(0);
            assertEquals(boss, notice.getString("from_user"));
            assertEquals("custom", notice.getString("msg_type"));
            assertEquals(1, notice.getJSONObject("payload").getInt("actionType"));
            assertEquals(1, notice.getJSONObject("payload").getInt("status"));
        } finally {
            ImClient.getInstance().logout(null);
            server.shutdown();
        }
    }

    @Test
    public void invitationWithoutATimeIsNotSent() {
        app.chat(uid, app.position("店员"));
        BMeetActivity meet = openInvite();
        MeetScreens.tomorrow(meet);
        tap(meet.findViewById(R.id.tv_submit));

        assertEquals("请选择面试时间", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("interviews", "meetID").all().isEmpty());
    }
}
