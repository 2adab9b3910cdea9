package com.ixdetor.xmfforb.appcore;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.ai.AiResumeDraftActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.backend.BackendServer;

import static com.ixdetor.xmfforb.AppTestSupport.signIn;
import static com.ixdetor.xmfforb.AppTestSupport.startBackend;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.click;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.features;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XmfVoiceInputTest {
    private BackendServer server;
    private AiResumeDraftActivity page;
    private TextView voice;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        features(server, "ai_resume", "voice_input");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn(server, "employee", 0, 4);
        page = open(AiResumeDraftActivity.class, new Intent());
        voice = page.findViewById(R.id.tv_ai_resume_voice);
    }

    @After
    public void tearDown() {
        features(server);
        server.stop();
    }

    /** The file the recorder is writing; the test's recorder stand-in is silent, so the test speaks into it. */
    private File recording() {
        // Reflection reads the page's private voiceInput field and that object's file field.
        // Renaming either field breaks this test at run time, not at compile time.
        Object voiceInput = ReflectionHelpers.getField(page, "voiceInput");
        return ReflectionHelpers.getField(voiceInput, "file");
    }

    @Test
    public void recordingIsTranscribedIntoTheText() throws IOException {
        click(voice);
        assertEquals("录音中,点击停止", voice.getText().toString());
        try (FileOutputStream out = new FileOutputStream(recording())) {
            out.write(new byte[2048]);
        }
        click(voice);
        EditText text = page.findViewById(R.id.et_ai_resume_text);
        // The transcript comes back through the network reply, so the main looper runs until the
        // box is no longer empty.
        waitUntil("transcribed", () -> text.getText().length() > 0);
        assertEquals("收到2048字节m4a格式的录音", text.getText().toString());
        assertEquals("点击说话", voice.getText().toString());
    }

    @Test
    public void silentRecordingIsNotSent() {
        // Nothing is written between the two taps, so the file stays as the silent recorder left
        // it.
        click(voice);
        click(voice);
        assertEquals("没录到声音,再试一次", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((EditText) page.findViewById(R.id.et_ai_resume_text)).getText().length());
    }
}
