package com.torrono.tv.lib.utils.traceroute;

/**
 * 路由跟踪的一跳：主机名、IP、耗时（毫秒）及是否收到应答
 */
public class TracerouteContainer {

    public final String hostname;
    public final String ip;
    public final long ms;
    public final boolean successful;

    public TracerouteContainer(String hostname, String ip, long ms, boolean successful) {
        this.hostname = hostname;
        this.ip = ip;
        this.ms = ms;
        this.successful = successful;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    public long getMs() {
        return ms;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
