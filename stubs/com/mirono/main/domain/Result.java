// Stand-in for the P2P video SDK's domain-to-address entry (the SDK is not served).
package com.mirono.main.domain;

public class Result {
    private final String domainName;
    private final String ip;

    public Result(String domainName, String ip) {
        this.domainName = domainName;
        this.ip = ip;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getIp() {
        return ip;
    }
}
