/*
 * Carries one content card's details: identifying and text fields, online and offline dates, an
 * EPG document URL and a list of GroupBean groups. The imageUrl string is parsed on demand into a
 * key-value map through JsonHelper.toMap, and getImageUrlByIndex reads numbered entries from that
 * map. Apart from that, every accessor just reads or writes its public field.
 */
package com.torrono.kalaok2.net.respone;

import app.json.JsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PageDetailBean implements Serializable {

	public String id;
	public String code; // 内容卡片编码
	public String name; // 内容卡片名称
	public String type; // 内容卡片类型
	public String path; // 内容卡片路径
	public String imageUrl; // 图片
	public String description; // 描述
	public String onlineDate; // 上线时间
	public String offlineDate; // 下线时间
	public String epgDocUrl; // epg 文档URL
	/**
	 * Starts as an empty list, so getGroups on a fresh instance returns an empty list rather than
	 * null until setGroups replaces it with whatever reference it is given.
	 */
	public ArrayList<GroupBean> groups = new ArrayList<>(); // 卡片组列表
	public HashMap<String, String> imageUrlMap;

	/**
	 * Parses imageUrl only while imageUrlMap is null and then keeps the result in that field, so a
	 * later setImageUrl does not change lookups unless imageUrlMap is first set back to null.
	 */
	private HashMap<String, String> getImageUrlMap(){
		if (imageUrlMap == null) {
			imageUrlMap = JsonHelper.toMap(imageUrl);
		}
		return imageUrlMap;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getEpgDocUrl() {
		return epgDocUrl;
	}

	public ArrayList<GroupBean> getGroups() {
		return groups;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Looks up the key "img" followed by the index, so index 2 reads the entry "img2"; a key that
	 * is absent from the map gives null.
	 */
	public String getImageUrlByIndex(int index) {
		return getImageUrlMap().get("img" + index);
	}

	public String getName() {
		return name;
	}

	public String getOfflineDate() {
		return offlineDate;
	}

	public String getOnlineDate() {
		return onlineDate;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEpgDocUrl(String epgDocUrl) {
		this.epgDocUrl = epgDocUrl;
	}

	public void setGroups(ArrayList<GroupBean> groups) {
		this.groups = groups;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfflineDate(String offlineDate) {
		this.offlineDate = offlineDate;
	}

	public void setOnlineDate(String onlineDate) {
		this.onlineDate = onlineDate;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "ContentDetailBean{" +
				"id='" + id + '\'' +
				", code='" + code + '\'' +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", path='" + path + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", description='" + description + '\'' +
				", onlineDate='" + onlineDate + '\'' +
				", offlineDate='" + offlineDate + '\'' +
				", epgDocUrl='" + epgDocUrl + '\'' +
				", groups=" + groups +
				'}';
	}
}
