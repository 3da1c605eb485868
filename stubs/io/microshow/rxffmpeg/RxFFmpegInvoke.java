// Stand-in for RxFFmpeg's RxFFmpegInvoke (its FFmpeg native engine is not served): each command is handed to the ffmpeg
// program of a served FFmpeg build (org.bytedeco:ffmpeg), run as a process on the files the command names.
package io.microshow.rxffmpeg;

import org.bytedeco.javacpp.Loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private volatile Process running;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs one ffmpeg command line ("ffmpeg -y -i in ... out") on a worker thread, telling the main thread its progress
     * (percent of the input's duration, and the time
     * reached in microseconds) while it runs, then completion, or an error with ffmpeg's last lines when it fails.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            List<String> line = new ArrayList<>();
            line.add(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class));
            line.add("-nostdin");
            line.addAll(Arrays.asList(command).subList("ffmpeg".equals(command[0]) ? 1 : 0, command.length));
            Process process = new ProcessBuilder(line).redirectErrorStream(true).start();
            running = process;
            StringBuilder tail = new StringBuilder();
            long duration = 0;
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String text; (text = out.readLine()) != null; ) {
                    tail.append(text).append('\n');
                    if (tail.length() > 2000) {
                        tail.delete(0, tail.length() - 2000);
                    }
                    Matcher total = DURATION.matcher(text);
                    if (duration == 0 && total.find()) {
                        duration = micros(total);
                    }
                    Matcher time = TIME.matcher(text);
                    if (time.find() && !emitter.isCancelled()) {
                        long at = micros(time);
                        emitter.onNext(new RxFFmpegProgress(duration > 0 ? (int) Math.min(100, at * 100 / duration) : 0, at));
                    }
                }
            }
            int exit = process.waitFor();
            running = null;
            if (exit == 0) {
                emitter.onComplete();
            } else {
                emitter.tryOnError(new IOException("ffmpeg exited with " + exit + ": " + tail));
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static long micros(Matcher m) {
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1_000_000L
                + Long.parseLong(m.group(4)) * 10_000L;
    }

    /** Stops the running command, if any. */
    public void exit() {
        Process process = running;
        if (process != null) {
            process.destroy();
        }
    }
}
