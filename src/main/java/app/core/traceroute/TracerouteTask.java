package app.core.traceroute;

import android.app.Activity;

import com.torrono.tv.lib.utils.traceroute.TracerouteContainer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.shell.ShellUtils;

/**
 * 路由跟踪：逐跳增大 TTL 发送一次 ping，每跳结果在主线程回调，到达目标或达到最大跳数后结束
 */
public class TracerouteTask {

    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^\\s:]+)(?: \\(([^)]+)\\))?");

    public interface TracerouteListener {
        void onResult(TracerouteContainer result);

        void onError(String err);
    }

    private final Activity activity;
    private final TracerouteListener listener;

    public TracerouteTask(Activity activity, TracerouteListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute(final String host, final int maxTtl) {
        new Thread(() -> run(host, maxTtl), "traceroute").start();
    }

    private void run(String host, int maxTtl) {
        String target;
        try {
            target = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            post(() -> listener.onError("无法解析主机 " + host));
            return;
        }
        for (int ttl = 1; ttl <= maxTtl; ttl++) {
            final StringBuilder output = new StringBuilder();
            long start = System.currentTimeMillis();
            ShellUtils.execCommand("ping -c 1 -W 1 -t " + ttl + " " + target, new ShellUtils.CommandCallback() {
                @Override
                public void onOutput(String line) {
                    output.append(line).append('\n');
                }

                @Override
                public void onFinished() {
                }
            });
            long ms = System.currentTimeMillis() - start;
            Matcher from = FROM.matcher(output);
            final TracerouteContainer hop;
            if (from.find()) {
                String ip = from.group(2) != null ? from.group(2) : from.group(1);
                hop = new TracerouteContainer(from.group(1), ip, ms, true);
            } else {
                hop = new TracerouteContainer("*", "*", ms, false);
            }
            post(() -> listener.onResult(hop));
            if (target.equals(hop.getIp())) {
                return;
            }
        }
        post(() -> listener.onError("已达到最大跳数 " + maxTtl));
    }

    private void post(Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
