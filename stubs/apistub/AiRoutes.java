// Stand-in for the AI services that com.torrono.lib.ai calls (chat, speech recognition, text to speech), which can't be had.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The AI services at the addresses a page gives AiWebConfig.init (this server's /api/ and the websocket of AiSocket):
 * the chat (ssg/ai/chat/chat-with-aliyun|baidu) answers from the catalogue what a question asks of its singers and
 * songs, repeating the question; in flow mode the answer goes over the websocket in pieces. Speech is this stand-in's
 * own: text is spoken as tones, two a UTF-8 byte (speak), and recognition (partner-api/aliyun/audio/recognize) hears
 * such tones back (hear), whether a whole clip is posted or a stream of chunks that the websocket answers at its end;
 * text to speech (partner-api/aliyun/audio/tts-stream) sends the tones of the text over the websocket as 16 kHz PCM.
 * An empty question or text is refused.
 */
public final class AiRoutes {

    /** The sample rate of the audio the services take and give (AliyunNetRecognizer, AudioPlayer). */
    static final int RATE = 16000;
    /** A tone lasts 60 ms; its pitch is 600 Hz + 100 Hz times the half-byte it stands for. */
    private static final int TONE_MS = 60;
    private static final Map<ApiServer, AiRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final AiSocket socket;
    /** The audio of each user's utterance being recognized, and the users whose speech is being sent. */
    private final Map<String, ByteArrayOutputStream> hearing = new HashMap<>();
    private final Set<String> speaking = Collections.synchronizedSet(new HashSet<>());

    private AiRoutes(AiSocket socket) {
        this.socket = socket;
    }

    static void register(ApiServer s) {
        AiRoutes ai = new AiRoutes(AiSocket.open());
        BY_SERVER.put(s, ai);
        s.api("ssg/ai/chat/chat-with-aliyun", ai::chatAliyun);
        s.api("ssg/ai/chat/chat-with-baidu", ai::chatBaidu);
        s.api("partner-api/aliyun/audio/recognize", ai::recognize);
        s.api("partner-api/aliyun/audio/tts-stream", ai::tts);
    }

    static void stop(ApiServer s) {
        AiRoutes ai = BY_SERVER.remove(s);
        if (ai != null) {
            try {
                ai.socket.stop();
            } catch (Exception e) {
                // stopping anyway
            }
        }
    }

    private Reply chatAliyun(Call c) {
        JsonObject message = c.json.has("message") && c.json.get("message").isJsonObject() ? c.json.getAsJsonObject("message") : new JsonObject();
        String question = Catalogue.text(message, "message").trim();
        if (question.isEmpty()) {
            return Reply.fail(10001, "message is empty");
        }
        Map<String, JsonObject> sessions = c.store().records("ai.session");
        String sessionId = Catalogue.text(message, "sessionId");
        JsonObject session = sessions.get(sessionId);
        if (session == null) {
            sessionId = c.store().issueToken();
            session = new JsonObject();
            session.add("questions", new JsonArray());
            sessions.put(sessionId, session);
        }
        session.getAsJsonArray("questions").add(question);
        String answer = answer(c.catalogue(), question, session.getAsJsonArray("questions").size());
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("message", c.flag("flow") ? "" : answer);
        if (c.flag("flow")) {
            stream(c.userId(), sessionId, answer);
        }
        return Reply.ok(data);
    }

    /** The Baidu chat sends the whole conversation; the last turn of the user is the question. */
    private Reply chatBaidu(Call c) {
        String question = "";
        int turns = 0;
        for (JsonElement turn : c.json.has("message") && c.json.get("message").isJsonArray() ? c.json.getAsJsonArray("message") : new JsonArray()) {
            if ("user".equals(Catalogue.text(turn.getAsJsonObject(), "role"))) {
                question = Catalogue.text(turn.getAsJsonObject(), "message").trim();
                turns++;
            }
        }
        if (question.isEmpty()) {
            return Reply.fail(10001, "message is empty");
        }
        String answer = answer(c.catalogue(), question, turns);
        if (c.flag("flow")) {
            stream(c.userId(), null, answer);
            return Reply.ok("");
        }
        return Reply.ok(answer);
    }

    /** A streamed answer: the session, then the answer a sentence a message, then the end. */
    private void stream(String user, String sessionId, String answer) {
        String to = "/user/" + user + "/ai_chat";
        if (sessionId != null) {
            socket.send(to, "text/session", sessionId);
        }
        for (String piece : answer.split("(?<=[。？！])")) {
            socket.send(to, "text/plain", piece);
        }
        socket.send(to, "text/plain", "MESSAGE_AI_CHAT_END");
    }

    /**
     * The assistant's answer: the question, then what the catalogue knows of each singer it names (his songs) and of
     * each song (who sings it, whether it is free).
     */
    static String answer(Catalogue cat, String question, int turn) {
        StringBuilder answer = new StringBuilder(turn > 1 ? "第" + turn + "个问题，" : "").append("你问的是「").append(question).append("」。");
        int known = answer.length();
        for (JsonObject singer : cat.all("singers")) {
            String name = Catalogue.text(singer, "name");
            if (!name.isEmpty() && question.contains(name)) {
                List<String> songs = new ArrayList<>();
                for (JsonObject song : cat.all("songs")) {
                    if (Catalogue.text(singer, "code").equals(Catalogue.text(song, "singer"))) {
                        songs.add("《" + Catalogue.text(song, "name") + "》");
                    }
                }
                answer.append(name).append("唱过").append(String.join("、", songs)).append("。");
            }
        }
        for (JsonObject song : cat.all("songs")) {
            String name = Catalogue.text(song, "name");
            if (!name.isEmpty() && question.contains(name)) {
                answer.append("《").append(name).append("》是").append(Catalogue.text(cat.singer(Catalogue.text(song, "singer")), "name"))
                        .append("唱的，").append(song.get("free").getAsBoolean() ? "免费就能唱" : "开通会员就能唱").append("。");
            }
        }
        if (answer.length() == known) {
            answer.append("我知道歌手唱过哪些歌，也知道一首歌是谁唱的，换个问法试试吧。");
        }
        return answer.toString();
    }

    private Reply recognize(Call c) {
        byte[] audio = bytes(c.json.get("audioData"));
        if (!c.flag("flow")) {
            if (audio.length == 0) {
                return Reply.fail(10001, "audio data is empty");
            }
            String text = hear(audio);
            JsonObject result = new JsonObject();
            JsonObject flash = new JsonObject();
            JsonArray sentences = new JsonArray();
            if (!text.isEmpty()) {
                JsonObject sentence = new JsonObject();
                sentence.addProperty("text", text);
                sentences.add(sentence);
            }
            flash.add("sentences", sentences);
            result.add("flash_result", flash);
            return Reply.of(0, text.isEmpty() ? "no speech heard" : "success", result.toString());
        }
        String user = c.userId();
        String to = "/user/" + user + "/ai_recognize";
        ByteArrayOutputStream heard;
        synchronized (hearing) {
            heard = hearing.get(user);
            if (heard == null && audio.length > 0) {
                heard = new ByteArrayOutputStream();
                hearing.put(user, heard);
                socket.send(to, "text/plain", "MESSAGE_AI_RECOGNIZE_START");
            }
            if (heard != null) {
                heard.write(audio, 0, audio.length);
            }
            if (c.flag("endInput")) {
                hearing.remove(user);
            }
        }
        if (c.flag("endInput")) {
            String text = heard == null ? "" : hear(heard.toByteArray());
            if (text.isEmpty()) {
                socket.send(to, "text/plain", "MESSAGE_AI_RECOGNIZE_FAIL");
            } else {
                socket.send(to, "text/plain", text);
                socket.send(to, "text/plain", "MESSAGE_AI_RECOGNIZE_END");
            }
        }
        return Reply.ok("success");
    }

    private Reply tts(Call c) {
        String user = c.userId();
        String to = "/user/" + user + "/ai_tts";
        String text = c.str("text");
        if (text.isEmpty() && !c.flag("endInput")) {
            return Reply.fail(10001, "text is empty");
        }
        if (!text.isEmpty()) {
            if (speaking.add(user)) {
                socket.send(to, "text/plain", "MESSAGE_AI_TTS_START");
            }
            byte[] pcm = speak(text, RATE, c.num("volume", 100));
            for (int from = 0; from < pcm.length; from += 6400) {
                byte[] chunk = new byte[Math.min(6400, pcm.length - from)];
                System.arraycopy(pcm, from, chunk, 0, chunk.length);
                socket.send(to, chunk);
            }
        }
        if (c.flag("endInput")) {
            speaking.remove(user);
            socket.send(to, "text/plain", "MESSAGE_AI_TTS_END");
        }
        return Reply.ok("success");
    }

    /** audioData as Gson writes a byte[] (an array of numbers), or as base64 text. */
    private static byte[] bytes(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new byte[0];
        }
        if (e.isJsonPrimitive()) {
            return java.util.Base64.getDecoder().decode(e.getAsString());
        }
        JsonArray array = e.getAsJsonArray();
        byte[] bytes = new byte[array.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = array.get(i).getAsByte();
        }
        return bytes;
    }

    /** This stand-in's speech of a text: 16-bit mono PCM, a tenth of a second of silence around the tones. */
    public static byte[] speak(String text, int sampleRate, int volume) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        int tone = sampleRate * TONE_MS / 1000;
        int pad = sampleRate / 10;
        ByteBuffer out = ByteBuffer.allocate((2 * pad + utf8.length * 2 * tone) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < pad; i++) {
            out.putShort((short) 0);
        }
        double phase = 0;
        for (byte b : utf8) {
            for (int nibble : new int[]{(b >> 4) & 15, b & 15}) {
                double step = 2 * Math.PI * (600 + 100 * nibble) / sampleRate;
                for (int i = 0; i < tone; i++) {
                    phase += step;
                    out.putShort((short) (80 * volume * Math.sin(phase)));
                }
            }
        }
        return out.array();
    }

    /**
     * The text that tones in 16 kHz PCM (a WAV file's header skipped) stand for: each 10 ms window is silent or the
     * pitch of the tones its energy is greatest at; a run of one pitch is as many half-bytes as tones fit in it.
     */
    public static String hear(byte[] audio) {
        int start = 0;
        if (audio.length > 44 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            start = 44;
        }
        ByteBuffer in = ByteBuffer.wrap(audio, start, audio.length - start).order(ByteOrder.LITTLE_ENDIAN);
        int window = RATE / 100;
        List<Integer> pitches = new ArrayList<>();
        double[] samples = new double[window];
        while (in.remaining() >= window * 2) {
            double energy = 0;
            for (int i = 0; i < window; i++) {
                samples[i] = in.getShort();
                energy += samples[i] * samples[i];
            }
            int best = -1;
            double bestPower = 0;
            for (int n = 0; n < 16 && energy / window > 250_000; n++) {
                double w = 2 * Math.PI * (600 + 100 * n) / RATE;
                double s1 = 0;
                double s2 = 0;
                for (double sample : samples) {
                    double s0 = sample + 2 * Math.cos(w) * s1 - s2;
                    s2 = s1;
                    s1 = s0;
                }
                double power = s1 * s1 + s2 * s2 - 2 * Math.cos(w) * s1 * s2;
                if (power > bestPower) {
                    bestPower = power;
                    best = n;
                }
            }
            pitches.add(best);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int half = -1;
        for (int i = 0; i < pitches.size(); ) {
            int run = 1;
            while (i + run < pitches.size() && pitches.get(i + run).equals(pitches.get(i))) {
                run++;
            }
            for (int k = Math.round(run / (TONE_MS / 10f)); pitches.get(i) >= 0 && k > 0; k--) {
                if (half < 0) {
                    half = pitches.get(i);
                } else {
                    text.write(half << 4 | pitches.get(i));
                    half = -1;
                }
            }
            i += run;
        }
        return new String(text.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The AI assistant's page: it starts the services with this server's addresses, fetches the digital human's frames,
     * hears the user (recognizer), asks the chat, speaks the answer (tts) and lets the figure speak meanwhile.
     */
    static String page(ApiServer server, JsonObject activity) {
        AiRoutes ai = BY_SERVER.get(server);
        String script = "var uid = Android.getConfigs('userId'), answer = '', dir = Android.getFilesDir() + '/ai', got = 0;\n"
                + "var frames = ['welcome.png', 'ideal.png', 'speak1.png', 'speak2.png'];\n"
                + "function show(id, text) { document.getElementById(id).innerText = text; }\n"
                + "function list(names) { return JSON.stringify([names.map(function (n) { return dir + '/' + n; })]); }\n"
                + "AiConfig = {onInit: function (ok, msg) {\n"
                + "  if (!ok) { show('answer', 'AI服务暂不可用：' + msg); return; }\n"
                + "  chatAi.initAliyunAi(); chatAi.setMultiTurn(true); recognizer.init(uid); tts.init(uid, true);\n"
                + "  frames.forEach(function (n) { Android.downloadFile(dir, '{server}/res/ai/' + n); }); }};\n"
                + "AndroidCallback = {onDownloadSucceed: function () { if (++got < frames.length) return;\n"
                + "  aiHuman.initFileAi(list(['welcome.png']), list(['speak1.png', 'speak2.png']), list(['ideal.png']), 4);\n"
                + "  aiHuman.show(); aiHuman.start(); }};\n"
                + "RecognizerCallback = {onStartRecord: function () { show('question', '请说…'); }, onEndRecord: function () {},\n"
                + "  onStartRecognize: function () {}, onError: function (e) { show('answer', '没听清：' + e); },\n"
                + "  onResponse: function (text) { show('question', text); answer = ''; chatAi.request(uid, true, text); }};\n"
                + "ChatAi = {onFlowMessage: function (m, end) { answer += m; show('answer', answer); if (end) tts.sendText(answer, true); },\n"
                + "  onResponse: function (m) { show('answer', m); tts.sendText(m, true); }, onError: function (e) { show('answer', '出错了：' + e); }};\n"
                + "TtsPlayerCallback = {playPrepare: function () {}, playSoundLevel: function () {},\n"
                + "  playStart: function () { aiHuman.speak(); }, playOver: function () { aiHuman.ideal(); }};\n"
                + "aiConfig.init(Android.getConfigs('appCode'), " + WebRoutes.js("{server}/api/") + ", " + WebRoutes.js(ai == null ? "" : ai.socket.url()) + ");";
        return WebRoutes.html(Catalogue.text(activity, "name"), "<p>" + WebRoutes.esc(Catalogue.text(activity, "intro")) + "</p>"
                + WebRoutes.button("说话", "recognizer.startInput()") + WebRoutes.button("说完了", "recognizer.endInput()")
                + "<p id='question'></p><p id='answer'></p>", script);
    }
}
