/*
 * Request body for adding a song, carrying its code, source details, display and mode options and
 * several flags. mp starts as "default" and menu as "none". Every other field starts null, false
 * or 0 until its setter is called.
 */
package com.torrono.tv.lib.core.net.request;

public class MpAddSongRequest extends BaseRequest {
    private String role;
    /**
     * Holds "default" unless setMp replaces it; MpPlayRequest starts its mp with the same value.
     */
    private String mp = "default";
    //歌曲code
    private String code;
    private String source;
    private String sourceType;
    private String metadataType;
    /**
     * Declared as Object, so Gson serializes whatever is stored here by its runtime type; it
     * starts null.
     */
    private Object integralStrategy;
    /**
     * These three flags start false and change only through their setters.
     */
    private boolean charge;
    private boolean dolog;
    private boolean cachable;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int searchLogId;
    private String display;
    private String mode;
    /**
     * Holds "none" unless setMenu replaces it.
     */
    private String menu = "none";
    private boolean toTop;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    public Object getIntegralStrategy() {
        return integralStrategy;
    }

    public void setIntegralStrategy(Object integralStrategy) {
        this.integralStrategy = integralStrategy;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public boolean isDolog() {
        return dolog;
    }

    public void setDolog(boolean dolog) {
        this.dolog = dolog;
    }

    public boolean isCachable() {
        return cachable;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public int getSearchLogId() {
        return searchLogId;
    }

    public void setSearchLogId(int searchLogId) {
        this.searchLogId = searchLogId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public boolean isToTop() {
        return toTop;
    }

    public void setToTop(boolean toTop) {
        this.toTop = toTop;
    }

    /**
     * String fields are quoted, while integralStrategy prints through its own toString. toTop is
     * quoted even though it is a boolean, giving for example toTop='true'.
     */
    @Override
    public String toString() {
        return "MpAddSongRequest{" +
                "role='" + role + '\'' +
                ", mp='" + mp + '\'' +
                ", code='" + code + '\'' +
                ", source='" + source + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", metadataType='" + metadataType + '\'' +
                ", integralStrategy=" + integralStrategy +
                ", charge=" + charge +
                ", dolog=" + dolog +
                ", cachable=" + cachable +
                ", searchLogId=" + searchLogId +
                ", display='" + display + '\'' +
                ", mode='" + mode + '\'' +
                ", menu='" + menu + '\'' +
                ", toTop='" + toTop + '\'' +
                '}';
    }
}
