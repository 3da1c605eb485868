/*
 * Holds the two whitelist lists that are converted to and from JSON with Gson.
 */
package com.torrono.ott.lib.universal.web.whitelist;

import java.util.List;

/**
 * @ClassName: WhiteEnt
 * @Description: 白名单关键字实体
 */
public class WhiteEnt {

    public List<String> getWhiteDomainName() {
        return WhiteDomainName;
    }

    public void setWhiteDomainName(List<String> whiteDomainName) {
        WhiteDomainName = whiteDomainName;
    }

    public List<String> getWhiteStr() {
        return whiteStr;
    }

    public void setWhiteStr(List<String> whiteStr) {
        this.whiteStr = whiteStr;
    }

    @Override
    public String toString() {
        return "WhiteEnt [WhiteDomainName=" + WhiteDomainName + ", whiteStr=" + whiteStr + "]";
    }

    /**
     * Gson maps fields by name, so the JSON keys are WhiteDomainName, with its capital letter, and
     * whiteStr.
     */
    private List<String> WhiteDomainName;
    private List<String> whiteStr;

}
