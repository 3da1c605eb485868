/*
 * Describes an entry with code, name, text fields, an extra JSON string and an online content
 * count. The extra string is parsed lazily into a string map, and isRecommend and
 * covertToRecommendLogBean both read recommendation keys from that map, the first to answer yes or
 * no and the second to build a RecommendLogBean. The only constructor fills the bean from a
 * CollectionBean.
 */
package com.torrono.kalaok2.net.respone;

import android.text.TextUtils;

import com.torrono.kalaok2.bean.RecommendLogBean;

import app.json.JsonHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class PlayerBean implements Serializable {


	public String id;
	public String siteId;
	public String code;
	public String type;
	public String name;
	public String pinyin;
	public String description;
	public String imageUrl; // 头像
	public String onlineTime;
	public String createTime;
	public String createUser;
	public String status;
	public Object offlineTime;
	public Object listFile;
	public String extra;
	public List<Object> tags;
	public HashMap<String, String> extraMap;
	public int onlineContentCount;

	/**
	 * Copies code, name, description, object extra, online content count and image URL from the
	 * CollectionBean, and every other field keeps its default of null. The CollectionBean must be
	 * non-null, since its getters are called on it directly.
	 */
	public PlayerBean(CollectionBean collectionBean) {
		this.code = collectionBean.getCode();
		this.name = collectionBean.getName();
		this.description = collectionBean.getDescription();
		this.extra = collectionBean.getObjectExtra();

		this.onlineContentCount = collectionBean.getOnlineContentCount();
		this.imageUrl = collectionBean.getImageUrl();
	}

	/**
	 * Returns null unless recommendCardCode is non-empty. Otherwise the log bean gets that card
	 * code, this bean's code, and the strategy code, recommend strategy and request id from extra,
	 * each of which is null when its key is absent. Unlike isRecommend it does not require the
	 * request id, so it can return a bean for an entry where isRecommend is false.
	 */
	public RecommendLogBean covertToRecommendLogBean(){
		String recommendCardCode = getExtraValueByKey("recommendCardCode");
		if (TextUtils.isEmpty(recommendCardCode)) {
			return null;
		}
		RecommendLogBean recommendLogBean = new RecommendLogBean();
		recommendLogBean.setCardCode(recommendCardCode);
		recommendLogBean.setStrategyCode(getExtraValueByKey("mc_strategy_code"));
		recommendLogBean.setRecommendStrategy(getExtraValueByKey("mc_recommend_strategy"));
		recommendLogBean.setRequestId(getExtraValueByKey("mc_recommend_request_id"));
		recommendLogBean.setContentCode(getCode());
		return recommendLogBean;
	}

	public String getCode() {
		return code;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public String getDescription() {
		return description;
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * Parses extra only while extraMap is null and keeps the result there, so once parsed,
	 * setExtra no longer affects lookups unless extraMap is cleared.
	 */
	public HashMap<String, String> getExtraMap(){
		if (extraMap == null) {
			extraMap = JsonHelper.toMap(extra);
		}
		return extraMap;
	}

	/**
	 * A key missing from the map gives null, which the TextUtils.isEmpty checks in this class
	 * treat the same as an empty value.
	 */
	public String getExtraValueByKey(String key) {
		return getExtraMap().get(key);
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Object getListFile() {
		return listFile;
	}

	public String getName() {
		return name;
	}

	public Object getOfflineTime() {
		return offlineTime;
	}

	public int getOnlineContentCount() {
		return onlineContentCount;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getStatus() {
		return status;
	}

	public List<?> getTags() {
		return tags;
	}

	public String getType() {
		return type;
	}

	public boolean isRecommend(){
		// 当存在recommendCardCode和mc_recommend_request_id时为算法推荐
		String recommendCardCode = getExtraValueByKey("recommendCardCode");
		String requestId = getExtraValueByKey("mc_recommend_request_id");
		return !TextUtils.isEmpty(recommendCardCode) && !TextUtils.isEmpty(requestId);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setListFile(Object listFile) {
		this.listFile = listFile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfflineTime(Object offlineTime) {
		this.offlineTime = offlineTime;
	}

	public void setOnlineContentCount(int onlineContentCount) {
		this.onlineContentCount = onlineContentCount;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTags(List<Object> tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}
}
