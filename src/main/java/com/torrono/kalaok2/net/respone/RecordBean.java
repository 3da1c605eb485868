/*
 * Describes one recording with its owner, song, player, status, counters and timestamps. Most
 * accessors read or write their field unchanged, but two getters add fallbacks: getSongCode never
 * returns null, and getPublishImageUrl supplies an image from ImageLoader when imageUrl is empty.
 * toString prints the raw fields, so it shows songCode as stored, null included.
 */
package com.torrono.kalaok2.net.respone;

import android.text.TextUtils;

import app.config.ImageLoader;

import java.io.Serializable;

public class RecordBean implements Serializable {
	public String id;
	public String userId;
	public String songCode;
	public String recordCode; // 录音文件的编码
	public String recordName;
	public String recordUrl;
	public String imageUrl;
	public String playerName;
	public String playerCode;
	public String recordStatus;
	public boolean changeStatus; // 录音状态是否已经改变
	public int recordCount;
	/**
	 * auditStatus and updateTime are typed Object, so their getters hand back whatever value was
	 * stored and callers must check or cast the type themselves.
	 */
	public Object auditStatus;
	public int likeCount; // 点赞数量
	public int serialCount; // 播放序列
	public String createTime;
	public Object updateTime;
	public String siteId;

	public Object getAuditStatus() {
		return auditStatus;
	}

	public boolean getChangeStatus() {
		return changeStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public String getPlayerCode() {
		return playerCode;
	}

	public String getPlayerName() {
		return playerName;
	}

	/**
	 * Returns imageUrl when it is non-null and non-empty; otherwise it calls
	 * ImageLoader.randomPictureUrl on every call and does not store the result, so imageUrl stays
	 * empty and getImageUrl still returns the stored value.
	 */
	public String getPublishImageUrl() {
		if (!TextUtils.isEmpty(imageUrl)) {
			return imageUrl;
		} else {
			String defaultImageUrl = ImageLoader.randomPictureUrl();
			return defaultImageUrl;
		}

	}

	public String getRecordCode() {
		return recordCode;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public String getRecordName() {
		return recordName;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public int getSerialCount() {
		return serialCount;
	}

	public String getSiteId() {
		return siteId;
	}

	/**
	 * Maps both null and "" to "", so callers can compare or concatenate the result without a null
	 * check; any other value is returned as is.
	 */
	public String getSongCode() {
		return TextUtils.isEmpty(songCode) ? "" : songCode;
	}

	public Object getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setAuditStatus(Object auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setChangeStatus(boolean changeStatus) {
		this.changeStatus = changeStatus;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setPlayerCode(String playerCode) {
		this.playerCode = playerCode;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public void setSerialCount(int serialCount) {
		this.serialCount = serialCount;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setSongCode(String songCode) {
		this.songCode = songCode;
	}

	public void setUpdateTime(Object updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Lists all eighteen fields in declaration order; strings are quoted, while numbers, flags and
	 * the two Object fields are printed bare through string conversion, so a null shows as null.
	 */
	@Override
	public String toString() {
		return "RecordBean{" +
				"id='" + id + '\'' +
				", userId='" + userId + '\'' +
				", songCode='" + songCode + '\'' +
				", recordCode='" + recordCode + '\'' +
				", recordName='" + recordName + '\'' +
				", recordUrl='" + recordUrl + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", playerName='" + playerName + '\'' +
				", playerCode='" + playerCode + '\'' +
				", recordStatus='" + recordStatus + '\'' +
				", changeStatus=" + changeStatus +
				", recordCount=" + recordCount +
				", auditStatus=" + auditStatus +
				", likeCount=" + likeCount +
				", serialCount=" + serialCount +
				", createTime='" + createTime + '\'' +
				", updateTime=" + updateTime +
				", siteId='" + siteId + '\'' +
				'}';
	}
}
