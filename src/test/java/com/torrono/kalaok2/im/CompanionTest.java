package com.torrono.kalaok2.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.play.ScoreTest;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayGradeFragment;
import com.torrono.kalaok2.biz.search.activity.OkboxActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.util.MicUdpServerUtil;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.UserConfig;
import app.im.ImHelper;
import app.mic.udp.ConnectionListener;
import app.mic.udp.UdpServer;

/**
 * The phone companion: a phone scans the TV's QR code, joins the TV's room through the IM stand-in and remotes the TV.
 * The tests run in the order of their names: the grade page's comes first, as its song needs the player service that the
 * first start binds (the program's player helper keeps it, and the harness ends it with each test).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompanionTest extends RoomTestBase {

    /**
     * Up on the home opens the QR dialog once the TV is in its room; the phone joins the room the code names, and its
     * profile, key presses, volume, song order and microphone each change the TV.
     */
    @Test
    public void phoneJoinsFromTheQrCodeAndRemotesTheTv() throws Exception {
        String rid = startInRoom();
        // up from the top row of the column (the column takes its keys once it has laid out its cards)
        for (int i = 0; i < 3 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            press(KeyEvent.KEYCODE_DPAD_UP);
            runFor(1_000);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Uri code = Uri.parse(com.torrono.kalaok2.login.Phone.scan((ImageView) dialog.findViewById(R.id.iv_qr_code)));
        assertEquals(rid, code.getQueryParameter("r"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_room)).getText().toString().contains(rid));
        // the key that opened the dialog lands on it first, then back closes it
        pressOn(dialog, KeyEvent.KEYCODE_DPAD_UP);
        pressOn(dialog, KeyEvent.KEYCODE_BACK);
        assertFalse(dialog.isShowing());

        Phone phone = new Phone("P100");
        assertEquals(200, phone.join(imServer.gateAddress(), code.getQueryParameter("r")).getInt("code"));

        phone.send(rid, "updateUserInfo", new JSONObject().put("nickname", "小明").put("gender", "F"));
        runUntil(() -> "小明".equals(server.store().user(UserConfig.getUserId()).get("nickname").getAsString()), 5_000);
        runUntil(() -> "F".equals(server.store().user(UserConfig.getUserId()).get("gender").getAsString()), 5_000); // saved after the nickname

        View focused = front().getWindow().getDecorView().findFocus();
        phone.send(rid, "keyEvent", "dpad_right");
        runUntil(() -> front().getWindow().getDecorView().findFocus() != focused, 3_000);

        phone.send(rid, "setMusicVolume", new JSONObject().put("volume", 7));
        runUntil(() -> received(phone, "volumeInfo") != null, 3_000);
        assertEquals(7, ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, received(phone, "volumeInfo").getJSONObject("content").getInt("currentVolume"));

        phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000001"));
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        assertEquals("S0000001", front().getIntent().getStringExtra("contentCode"));

        phone.send(rid, "changeMicState", true);
        runUntil(() -> MicUdpServerUtil.getInstance().isMicEnabled(), 3_000);
    }

    /**
     * A user who last sang in grade mode on the phone's microphone, without the microphone permission: the phone greets
     * the TV's microphone server (UDP 8090, which answers with its PCM port) and orders a song, which shows AndPermission's
     * permission screen; the permission granted there, the phone switches its microphone on, and what it sings at the
     * lyrics' pitches, sent as PCM to that port, is scored on the play page and its report saved. Sung again, the phone
     * streaming silence, the box's microphone chosen in the menu is heard and scored; sung again and the phone's chosen,
     * the phone's voice is scored, and someone singing at the box all along is not heard once the phone stops.
     */
    @Test
    public void gradePageScoresWhatThePhoneMicrophoneSingsAfterThePermissionScreen() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        String rid = startInRoom();
        app().getSharedPreferences("sp_blkg", Context.MODE_PRIVATE).edit().putInt("play_mode", PlayMode.GRADE.type).commit();
        app().getSharedPreferences("blkg_record", Context.MODE_PRIVATE).edit().putString("key_record_from", "mic_phone").commit();
        Phone phone = new Phone("P500");
        phone.join(imServer.gateAddress(), rid);
        ScoreTest.Singer singer = new ScoreTest.Singer(server.catalogue().song("S0000001"));
        singer.singing = true;
        ScoreTest.Singer box = new ScoreTest.Singer(server.catalogue().song("S0000001"));
        ShadowAudioRecord.setSourceProvider(record -> box);
        // the phone is another device: an address of its own, the TV's server on this machine's
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0))) {
            InetAddress tv = InetAddress.getByName("127.0.0.1");
            byte[] hello = new JSONObject().put("type", "connect").put("connect", 1202).put("buffer_size", 2048).toString().getBytes();
            udp.send(new DatagramPacket(hello, hello.length, tv, 8090));
            DatagramPacket answer = new DatagramPacket(new byte[2048], 2048);
            udp.setSoTimeout(30_000);
            udp.receive(answer);
            int port = new JSONObject(new String(answer.getData(), 0, answer.getLength())).getInt("port");
            assertTrue(MicUdpServerUtil.getInstance().isConnected());

            phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000001"));
            allowMicrophoneOnPermissionScreen();
            runUntil(() -> front() instanceof PlayActivity && ((PlayActivity) front()).currentFragment instanceof PlayGradeFragment, 10_000);
            PlayGradeFragment grade = (PlayGradeFragment) ((PlayActivity) front()).currentFragment;
            phone.send(rid, "changeMicState", true);
            AtomicBoolean singing = new AtomicBoolean(true);
            Thread microphone = new Thread(() -> {
                byte[] pcm = new byte[2048];
                while (singing.get()) {
                    int size = singer.readInByteArray(pcm, 0, pcm.length, true);
                    try {
                        udp.send(new DatagramPacket(pcm, size, tv, port));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            microphone.start();
            List<String> reports = server.store().list("", "scoreReport");
            try {
                runUntil(() -> grade.gradeReportDialog != null && grade.gradeReportDialog.isResumed(), 60_000);
                assertEquals(1, reports.size());
                JsonObject report = JsonParser.parseString(reports.get(0)).getAsJsonObject();
                assertEquals("S0000001", report.get("songCode").getAsString());
                assertTrue(report.toString(), report.get("totalScore").getAsInt() > 0);

                // again, the phone streaming silence: the box's microphone, chosen in the menu, is heard and scores as sung
                // in the lines its voice reached (read in real time, it may miss a line of the song's faster time)
                singer.singing = false;
                box.singing = true;
                grade.gradeReportDialog.mBtnReplay.performClick();
                chooseMic(grade, false);
                runUntil(() -> reports.size() == 2 && grade.gradeReportDialog != null && grade.gradeReportDialog.isResumed(), 60_000);
                int[] boxLines = Arrays.stream(lineScores(reports.get(1))).mapToInt(Integer::parseInt).filter(line -> line > 0).toArray();
                assertTrue(reports.get(1), boxLines.length > 0 && Arrays.stream(boxLines).sum() >= 75 * boxLines.length);

                // again, the phone's chosen: it sings the first two lines and stops, someone sings at the box all along.
                // Its stream goes in real time while the song's time runs faster, so on a busy machine its voice may reach
                // the scorer a line late or miss a line: the report is read for the lines it reached, not for two
                singer.singing = true;
                singer.until = 8_500;
                grade.gradeReportDialog.mBtnReplay.performClick();
                chooseMic(grade, true);
                runUntil(() -> reports.size() == 3 && grade.gradeReportDialog != null && grade.gradeReportDialog.isResumed(), 60_000);
            } finally {
                singing.set(false);
                microphone.join();
            }
            // some line has the phone's voice, and the lines after the last it reached (one at least) score 0: the box's
            // singer, were it heard, would score them to the song's end
            String[] lines = lineScores(reports.get(2));
            assertTrue(reports.get(2), Arrays.stream(lines).anyMatch(line -> Integer.parseInt(line) > 0));
            assertEquals(reports.get(2), 0, Integer.parseInt(lines[lines.length - 1]));
        }
    }

    /**
     * The TV's microphone server tells its listeners of a phone that greets it (connected), sends a message, sends what
     * is no message (an error) and says goodbye (disconnected), in that order.
     */
    @Test
    public void phoneMicrophoneServerTellsItsListeners() throws Exception {
        startInRoom();
        List<String> heard = new CopyOnWriteArrayList<>();
        UdpServer mic = MicUdpServerUtil.getInstance().socketServer;
        mic.setConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected(String hostAddress) {
                heard.add("connected " + hostAddress);
            }

            @Override
            public void onDisconnected(String hostAddress) {
                heard.add("disconnected " + hostAddress);
            }
        });
        mic.setMessageListener(message -> heard.add(message));
        mic.setErrorListener(exception -> heard.add("error"));
        String message = new JSONObject().put("type", "message").put("message", 1301).put("text", "你好").toString();
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0))) {
            InetAddress tv = InetAddress.getByName("127.0.0.1");
            for (String packet : new String[]{new JSONObject().put("type", "connect").put("connect", 1202).put("buffer_size", 2048).toString(),
                    message, "hello", new JSONObject().put("type", "connect").put("connect", 1203).toString()}) {
                byte[] bytes = packet.getBytes();
                udp.send(new DatagramPacket(bytes, bytes.length, tv, 8090));
            }
            runUntil(() -> heard.size() == 4, 10_000);
        } finally {
            mic.setConnectionListener(null);
            mic.setMessageListener(null);
            mic.setErrorListener(null);
        }
        assertEquals(Arrays.asList("connected 127.0.0.2", message, "error", "disconnected 127.0.0.2"), heard);
    }

    /** The scores of a saved report's lines. */
    private static String[] lineScores(String report) {
        String detail = JsonParser.parseString(report).getAsJsonObject().get("scoreDetail").getAsString();
        return JsonParser.parseString(detail).getAsJsonObject().get("eachLineScore").getAsString().split(",");
    }

    /** The menu's input button on the singing grade page opens the microphone choice, where the user picks one. */
    private void chooseMic(PlayGradeFragment grade, boolean phone) throws InterruptedException {
        runUntil(() -> grade.gradeReportDialog == null || !grade.gradeReportDialog.isResumed(), 10_000);
        // the page ignores keys that come within half a second (of the wall clock)
        Thread.sleep(600);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        runFor(300);
        grade.mPlayMainMenuView.mBtnPlayInput.performClick();
        runUntil(() -> grade.micChooseDialog != null && grade.micChooseDialog.isResumed(), 5_000);
        (phone ? grade.micChooseDialog.mFlMicPhone : grade.micChooseDialog.mFlMicHardware).performClick();
        runUntil(() -> !grade.micChooseDialog.isResumed(), 10_000);
    }

    /**
     * Once the user's free trials are used, a song that isn't free, ordered from the phone, opens the order page and
     * goes to the top of the ordered list.
     */
    @Test
    public void phoneOrderOfASongThatIsNotFreeOpensTheOrderPage() throws Exception {
        String rid = startInRoom();
        JSONObject trial = new JSONObject().put("userId", UserConfig.getUserId()).put("contentCode", "S0000002");
        for (int i = 0; i < 10 && OrderedListTest.post("gsg/free-strategy/execute", trial).getJSONObject("data").getBoolean("canPlay"); i++) {
            // the trials are used as the play page uses them
        }
        Phone phone = new Phone("P200");
        phone.join(imServer.gateAddress(), rid);
        phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000002").put("isFree", "0").put("isFirstFree", "0"));
        runUntil(() -> front() instanceof WebViewActivity, 10_000);
        String url = front().getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("column/blkg_buy_column/") && url.endsWith("code=S0000002"));
        assertTrue(screen(PlayActivity.class) == null);
        // it waits on the top of the ordered list
        runUntil(() -> server.store().list(UserConfig.getUserId(), "playlist").indexOf("S0000002") == 0, 5_000);
    }

    /**
     * A song that isn't free, ordered from the phone while a song is sung, plays on the same play page (its launch
     * mode hands the order to it), which spends one free trial on it.
     */
    @Test
    public void phoneOrderDuringASongUsesOnePlayPageAndOneTrial() throws Exception {
        String rid = startInRoom();
        Phone phone = new Phone("P600");
        phone.join(imServer.gateAddress(), rid);
        phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000001"));
        runUntil(() -> front() instanceof PlayActivity && ((PlayActivity) front()).currentFragment != null, 10_000);
        PlayActivity page = (PlayActivity) front();
        phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000002").put("isFree", "0").put("isFirstFree", "0"));
        runUntil(() -> page.currentFragment instanceof BasePlayFragment && ((BasePlayFragment) page.currentFragment).currentSong != null
                && "S0000002".equals(((BasePlayFragment) page.currentFragment).currentSong.getCode()), 10_000);
        runFor(3_000);
        assertEquals(1, stack.stream().filter(screen -> screen.get() instanceof PlayActivity).count());
        // the page asks for the trial after it takes the song
        runUntil(() -> !server.store().list(UserConfig.getUserId(), "freeTrial").isEmpty(), 10_000);
        assertEquals(Arrays.asList("S0000002"), server.store().list(UserConfig.getUserId(), "freeTrial"));
    }

    /** A phone in a room of its own can't reach the TV's room: the server refuses and the TV stays where it is. */
    @Test
    public void messageForAnotherRoomIsRefused() throws Exception {
        String rid = startInRoom();
        Phone phone = new Phone("P300");
        phone.join(imServer.gateAddress(), rid);
        String own = phone.command("createRoom", new JSONObject().put("rname", "P300")).getJSONObject("room").getString("rid");
        assertNotEquals(rid, own);

        JSONObject refused = phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000001"));
        assertEquals(500, refused.getInt("code"));
        assertEquals(200, phone.send(own, "getTVInfo", "").getInt("code"));
        runFor(2_000);
        assertTrue(front() instanceof MainActivity);
        assertTrue(received(phone, "TVInfo") == null);
    }

    /**
     * When the server drops the TV's socket, the phone-order page (the search page's "choose by phone") connects again and joins
     * the same room, whose QR code a phone then uses.
     */
    @Test
    public void tvJoinsItsRoomAgainAfterTheServerDropsTheSocket() throws Exception {
        String rid = startInRoom();
        imServer.dropConnections();
        runUntil(() -> !ImHelper.isConnected(), 5_000);

        // the search option (MainOptionView's first), then the search page's "choose by phone"
        runUntil(() -> home().mLlOptionContainer.getChildCount() > 0, 5_000);
        home().mLlOptionContainer.getChildAt(0).performClick();
        runUntil(() -> front() instanceof SearchSongActivity && !((SearchSongActivity) front()).firstTabChange, 10_000);
        ((SearchSongActivity) front()).mLlChooseByPhone.performClick();
        runUntil(() -> front() instanceof OkboxActivity && ((OkboxActivity) front()).mIvQrCode.getDrawable() != null, 10_000);
        OkboxActivity page = (OkboxActivity) front();
        assertTrue(ImHelper.isConnected());
        assertEquals(rid, Uri.parse(com.torrono.kalaok2.login.Phone.scan(page.mIvQrCode)).getQueryParameter("r"));

        Phone phone = new Phone("P400");
        assertEquals(200, phone.join(imServer.gateAddress(), rid).getInt("code"));
        phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000003"));
        runUntil(() -> front() instanceof PlayActivity, 10_000);
    }

    /** A key of the remote on a dialog's window. */
    private void pressOn(Dialog dialog, int keyCode) {
        long now = SystemClock.uptimeMillis();
        dialog.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        dialog.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
        runFor(100);
    }
}
