package com.torrono.kalaok2.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.AudioRecord;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.login.Phone;
import com.torrono.lib.ai.audio.recognize.AliyunWebRecognizer;
import com.torrono.lib.ai.audio.tts.AliyunWebStreamTts;
import com.torrono.lib.ai.chat.WebChatAi;
import com.torrono.lib.ai.digital.FrameAiWebHuman;
import com.torrono.lib.ai.net.AiNetManager;
import com.torrono.lib.ai.net.AiWebConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apistub.AiRoutes;

/**
 * The AI assistant's H5 page (an activity card of the 精选 column): the test plays the page's script, calling the
 * bridges (aiConfig, recognizer, chatAi, tts, aiHuman) as the page does when the program calls it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = PageWebView.class)
public class AiPageTest extends HomeTestBase {

    private static final int WELCOME = 0xff2e8b57;
    private static final int IDEAL = 0xff4682b4;
    private static final int SPEAK_WIDE = 0xffd2691e;
    private static final int SPEAK_TALL = 0xffb22222;

    private WebViewActivity page;
    private PageWebView web;
    private String uid;

    /**
     * A question asked aloud is heard (the recognizer streams the microphone to the service), answered by the chat in
     * pieces, and spoken (the service's speech is played): while it is spoken the digital human shows its speaking
     * frames, then its idle one.
     */
    @Test
    public void aQuestionAskedAloudIsAnsweredAndSpokenByTheDigitalHuman() {
        startHome();
        openColumn("blkg_home_select_column");
        findCard(column().getView(), "AI点歌助手").performClick();
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        assertEquals("activity/ACT002/home.jsp", front().getIntent().getStringExtra("url"));
        startPage((WebViewActivity) front());
        FrameAiWebHuman human = bridge("aiHuman");
        String dir = page.androidBridge.getFilesDir() + "/ai";
        for (String frame : new String[]{"welcome.png", "ideal.png", "speak1.png", "speak2.png"}) {
            page.androidBridge.downloadFile(dir, server.baseUrl() + "/res/ai/" + frame);
        }
        runUntil(() -> web.heard("AndroidCallback.onDownloadSucceed(").size() == 4, 30_000);
        human.initFileAi("[[\"" + dir + "/welcome.png\"]]", "[[\"" + dir + "/speak1.png\",\"" + dir + "/speak2.png\"]]",
                "[[\"" + dir + "/ideal.png\"]]", 4);
        human.show();
        human.start();
        runFor(300);
        assertEquals(WELCOME, shownColor());

        // the user speaks into the TV's microphone, then the page's 说完了
        Microphone microphone = new Microphone(AiRoutes.speak("林小雨唱过什么歌", 44_100, 100));
        ShadowAudioRecord.setSource(microphone);
        AliyunWebRecognizer recognizer = bridge("recognizer");
        recognizer.init(uid);
        recognizer.startInput();
        runUntil(() -> microphone.said(), 30_000);
        recognizer.endInput();
        runUntil(() -> !web.heard("RecognizerCallback.onResponse(").isEmpty(), 30_000);
        assertEquals("RecognizerCallback.onResponse('林小雨唱过什么歌')", web.heard("RecognizerCallback.onResponse(").get(0));

        WebChatAi chat = bridge("chatAi");
        chat.initAliyunAi();
        chat.setMultiTurn(true);
        chat.request(uid, true, "林小雨唱过什么歌");
        runUntil(() -> web.heard("ChatAi.onFlowMessage('',true)").size() == 1, 30_000);
        StringBuilder answer = new StringBuilder();
        for (String piece : web.heard("ChatAi.onFlowMessage(")) {
            answer.append(piece, "ChatAi.onFlowMessage('".length(), piece.lastIndexOf("',"));
        }
        assertTrue(answer.toString(), answer.toString().contains("林小雨唱过《月光小路》、《海边的风》"));

        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            AliyunWebStreamTts tts = bridge("tts");
            tts.init(uid, true);
            tts.sendText(answer.toString(), true);
            runUntil(() -> !web.heard("TtsPlayerCallback.playStart()").isEmpty(), 30_000);
            human.speak();
            Set<Integer> shown = new HashSet<>();
            for (int i = 0; i < 8; i++) {
                runFor(100);
                shown.add(shownColor());
            }
            assertTrue("the figure speaks: " + shown, shown.contains(SPEAK_WIDE) && shown.contains(SPEAK_TALL));
            runUntil(() -> !web.heard("TtsPlayerCallback.playOver()").isEmpty(), 30_000);
            human.ideal();
            runFor(300);
            assertEquals(IDEAL, shownColor());
            assertEquals("what was played is the answer", answer.toString(), AiRoutes.hear(played.toByteArray()));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    /** Speech given in pieces, the last one after the first was sent, is all spoken, then ends. */
    @Test
    public void speechGivenInPiecesIsAllSpoken() {
        startHome();
        startPage((WebViewActivity) open(WebViewActivity.createIntent(app(), "activity/ACT002/home.jsp")));
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            AliyunWebStreamTts tts = bridge("tts");
            tts.init(uid, true);
            tts.sendText("林小雨唱过《月光小路》。", false);
            runUntil(() -> !web.heard("TtsPlayerCallback.playStart()").isEmpty()
                    && AiNetManager.getInstance().mApiClient.dispatcher().runningCallsCount() == 0, 30_000);
            runFor(300);
            tts.sendText("还唱过《海边的风》。", true);
            runUntil(() -> !web.heard("TtsPlayerCallback.playOver()").isEmpty(), 30_000);
            assertEquals("林小雨唱过《月光小路》。还唱过《海边的风》。", AiRoutes.hear(played.toByteArray()));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    /** The Baidu chat, asked in flow mode, streams its answer to the page. */
    @Test
    public void theBaiduChatStreamsItsAnswer() {
        startHome();
        startPage((WebViewActivity) open(WebViewActivity.createIntent(app(), "activity/ACT002/home.jsp")));
        WebChatAi chat = bridge("chatAi");
        chat.initBaiduAi();
        chat.request(uid, true, "林小雨唱过什么歌");
        runUntil(() -> web.heard("ChatAi.onFlowMessage('',true)").size() == 1, 30_000);
        String answer = String.join("", web.heard("ChatAi.onFlowMessage("));
        assertTrue(answer, answer.contains("林小雨唱过《月光小路》、《海边的风》"));
    }

    /**
     * What the services refuse or can't do reaches the page as an error: an empty question, a recording with no
     * speech in it; and a page that gives no server address is told that the services did not start.
     */
    @Test
    public void requestsTheServicesRefuseReachThePageAsErrors() throws IOException {
        startHome();
        startPage((WebViewActivity) open(WebViewActivity.createIntent(app(), "activity/ACT002/home.jsp")));
        WebChatAi chat = bridge("chatAi");
        chat.initAliyunAi();
        chat.request(uid, false, " ");
        runUntil(() -> !web.heard("ChatAi.onError(").isEmpty(), 30_000);

        File silence = new File(app().getCacheDir(), "silence.wav");
        try (FileOutputStream out = new FileOutputStream(silence)) {
            out.write(new byte[16_000]);
        }
        AliyunWebRecognizer recognizer = bridge("recognizer");
        recognizer.initHttp(uid);
        recognizer.startHttpRecognize(silence.getPath());
        runUntil(() -> !web.heard("RecognizerCallback.onError(").isEmpty(), 30_000);
        assertEquals("RecognizerCallback.onError('fail: no speech heard')", web.heard("RecognizerCallback.onError(").get(0));

        ((AiWebConfig) bridge("aiConfig")).init(page.androidBridge.getConfigs("appCode"), "", "");
        runUntil(() -> web.heard("AiConfig.onInit(false").size() == 1, 5_000);
    }

    /** The page's start: the services at the addresses the served page names, then what its onInit sets up. */
    private void startPage(WebViewActivity page) {
        this.page = page;
        web = Shadow.extract(page.mWebView);
        uid = page.androidBridge.getConfigs("userId");
        String html = Phone.open(shadowOf(page.mWebView).getLastLoadedUrl());
        Matcher init = Pattern.compile("aiConfig\\.init\\(Android\\.getConfigs\\('appCode'\\), \"([^\"]*)\", \"([^\"]*)\"\\)").matcher(html);
        assertTrue(html, init.find());
        ((AiWebConfig) bridge("aiConfig")).init(page.androidBridge.getConfigs("appCode"), init.group(1), init.group(2));
        runUntil(() -> web.heard("AiConfig.onInit(true,'success')").size() == 1, 10_000);
    }

    @SuppressWarnings("unchecked")
    private <T> T bridge(String name) {
        return (T) shadowOf(page.mWebView).getJavascriptInterface(name);
    }

    /** The colour at the middle of the figure's frame. */
    private int shownColor() {
        BitmapDrawable frame = (BitmapDrawable) page.mIvAiHuman.getDrawable();
        return frame.getBitmap().getPixel(frame.getBitmap().getWidth() / 2, frame.getBitmap().getHeight() / 2);
    }

    /** The TV's microphone: what the user says, then silence, at the pace of real time (16-bit mono PCM, 44.1 kHz). */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final byte[] speech;
        private int at;

        Microphone(byte[] speech) {
            this.speech = speech;
        }

        synchronized boolean said() {
            return at >= speech.length + 17_640; // and a tenth of a second of silence after it
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            try {
                Thread.sleep(sizeInBytes * 1000L / 88_200);
            } catch (InterruptedException e) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
            synchronized (this) {
                for (int i = 0; i < sizeInBytes; i++, at++) {
                    audioData[offsetInBytes + i] = at < speech.length ? speech[at] : 0;
                }
            }
            return sizeInBytes;
        }
    }
}
