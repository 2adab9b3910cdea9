/*
 * Drives the feedback screen end to end under Robolectric against the test backend. Each test
 * starts the server, reaches the screen from the mine tab, and checks both the screen's toasts and
 * what the backend stored. The first test picks a gallery picture by answering the screen's
 * activity-for-result request with a hand-built selection, then expects the text and the uploaded
 * bytes in the store. The second expects a submit without a picture to be refused before anything
 * is stored.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.MineRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job-seeking feedback: text and a picture from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Set by openFeedback in each test and stopped after it, so no backend outlives its test.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Starts the backend before opening any screen, then taps the mine tab's feedback entry and
     * returns the activity that tap opened.
     */
    private FeedbackActivity openFeedback() throws Exception {
        server = CHome.start();
        CMineFragment mine = CMine.openMine();
        return CMine.open(mine.getActivity(), mine.getView().findViewById(R.id.content_faceback), FeedbackActivity.class);
    }

    @Test
    public void feedbackWithAPictureFromTheGallery() throws Exception {
        FeedbackActivity feedback = openFeedback();
        feedback.ed_content.setText("希望增加夜班岗位");
        // The text is eight characters long, so the counter reads 8 of the 300 allowed.
        assertEquals("8/300", feedback.tv_number.getText().toString());
        // Before a picture is picked, the grid holds one cell, and tapping it is expected to
        // launch the gallery for a result.
        RecyclerView grid = CMine.rows(feedback, feedback.recycler_view, 1);
        CMine.tap(CHome.row(grid, 0));
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;

        // Writes three known bytes to a cache file so the upload can be compared byte for byte at
        // the end.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Answers the gallery request with that file as the only selection, after which the grid
        // is expected to show two cells.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        CMine.rows(feedback, feedback.recycler_view, 2);

        CMine.tap(feedback.findViewById(R.id.tv_submit));
        // Waits until the screen finishes itself, which a successful submit leads to.
        CHome.await(feedback, "sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> advice = server.store.table("advices", "iD").all().get(0);
        assertEquals("希望增加夜班岗位", advice.get("content"));
        // The advice row keeps its uploaded files as ids, and the first id is looked up in the
        // backend's file map to check the bytes.
        Number file = (Number) ((List<?>) advice.get("fileIDs")).get(0);
        assertArrayEquals(new byte[]{1, 2, 3}, server.part(MineRoutes.class).files.get(file.intValue()));
    }

    @Test
    public void feedbackNeedsAPicture() throws Exception {
        FeedbackActivity feedback = openFeedback();
        feedback.ed_content.setText("希望增加夜班岗位");
        CMine.tap(feedback.findViewById(R.id.tv_submit));
        // Checked without waiting, so the refusal is expected before any request goes out, and the
        // advices table stays empty.
        assertEquals("上传图片不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("advices", "iD").all().isEmpty());
    }
}
