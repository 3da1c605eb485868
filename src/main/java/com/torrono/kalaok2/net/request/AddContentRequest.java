/*
 * Request body for adding a content item. The constructor fills most fields from global state, so
 * callers pass only the content code and a bring-to-front flag. Display geometry, display and play
 * mode, metadata type, extra and menuUrl stay unset until the caller fills them. appCode comes
 * from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

import app.config.UserConfig;
import app.tracklog.PageTrackState;

public class AddContentRequest extends BaseRequest {
    /**
     * 内容编码
     */
    public String code;
    /**
     * 显示模式
     */
    public String displayMode;
    /**
     * 额外内容
     */
    public String extra;
    /**
     * 显示高度
     */
    public int height;
    /**
     * 显示标识
     */
    public String id;
    /**
     * 显示左边距
     */
    public int left;
    /**
     * 点播详情页（演唱页，点播页）播放完成返回的Url
     */
    public String menuUrl;
    /**
     * 元数据类型
     */
    public String metadataType;
    /**
     * 播放模式
     */
    public String playMode;
    /**
     * 身份角色标识
     */
    public String role;
    /**
     * 内容来源
     */
    public String source;
    /**
     * 内容来源子类型
     */
    public String sourceType;
    /**
     * 显示上边距
     */
    public int top;
    /**
     * 用户标识
     */
    public String userId;
    /**
     * 显示宽度
     */
    public int width;
    /**
     * 提出订阅信息，默认开启
     */
    public boolean charge;
    /**
     * 是否缓存日志，默认缓存
     */
    public boolean cacheVodLog;
    /**
     * 是否立即播放，默认不播放
     */
    public boolean andPlay;
    /**
     * 上报日志
     */
    public boolean saveVodLog;
    /**
     * 是否置顶
     */
    public boolean bringToFront;
    /**
     * 最大容量限制
     */
    public int maxSizeLimit;

    /**
     * Every preset other than the two arguments is read from global state at this moment. A
     * request built before the user or page changes therefore keeps the old user id, role and
     * source values. andPlay is not touched here, so it stays false until setAndPlay is called.
     */
    public AddContentRequest(String code, boolean bringToFront) {
        this.code = code;
        this.bringToFront = bringToFront;
        // id and role both take UserConfig.userRole. They are separate fields, so a later setId or
        // setRole changes only one of them.
        this.id = UserConfig.userRole;
        this.role = id;
        this.userId = UserConfig.getUserId();
        // charge, saveVodLog and cacheVodLog start true here, overriding Java's default of false.
        // Callers turn them off through their setters.
        this.charge = true;
        this.saveVodLog = true;
        this.cacheVodLog = true;
        // source and sourceType record the portal and column that are current in the
        // PageTrackState singleton when the request is built, not when it is sent.
        this.source = PageTrackState.getInstance().getPortal();
        this.sourceType = PageTrackState.getInstance().getColumn();
        // maxSizeLimit and bringToFront have no getters or setters. After construction they change
        // only by assigning the public fields.
        this.maxSizeLimit = 1000;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * height, left, top and width are ints that read 0 when the caller never sets them.
     */
    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public int getLeft() {
        return left;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public String getPlayMode() {
        return playMode;
    }

    public String getRole() {
        return role;
    }

    public String getSource() {
        return source;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getTop() {
        return top;
    }

    public String getUserId() {
        return userId;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAndPlay() {
        return andPlay;
    }

    public boolean isCacheVodLog() {
        return cacheVodLog;
    }

    public boolean isCharge() {
        return charge;
    }

    public boolean isSaveVodLog() {
        return saveVodLog;
    }

    public void setAndPlay(boolean andPlay) {
        this.andPlay = andPlay;
    }

    public void setCacheVodLog(boolean cacheVodLog) {
        this.cacheVodLog = cacheVodLog;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSaveVodLog(boolean saveVodLog) {
        this.saveVodLog = saveVodLog;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
