/*
 * Represents a preference tag that can nest child tags of the same type through subTags, with an
 * add flag, code and module code set by its only constructor. The remaining fields such as id,
 * type, sequence and status are filled through setters or direct field access.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.List;

public class PreferenceBean implements Serializable {

	public String id;
	public String siteId;
	public String name;
	public String type;
	public String moduleCode;
	public int sequence;
	public String onlineTime;
	public Object offlineTime;
	/**
	 * Not initialized, so it is null until set; code that walks the tree has to check for null as
	 * well as for an empty list.
	 */
	public List<PreferenceBean> subTags;
	public String status;
	public String mode;

	public String code;
	public boolean add;

	/**
	 * Only name, add, code and moduleCode are set here; id, siteId, type, status, mode and both
	 * times stay null, sequence stays 0, and subTags stays null.
	 */
	public PreferenceBean(String name, boolean add, String code, String moduleCode) {
		this.name = name;
		this.add = add;
		this.code = code;
		this.moduleCode = moduleCode;
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getMode() {
		return mode;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public String getName() {
		return name;
	}

	public Object getOfflineTime() {
		return offlineTime;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public int getSequence() {
		return sequence;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getStatus() {
		return status;
	}

	public List<PreferenceBean> getSubTags() {
		return subTags;
	}

	public String getType() {
		return type;
	}

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfflineTime(Object offlineTime) {
		this.offlineTime = offlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubTags(List<PreferenceBean> subTags) {
		this.subTags = subTags;
	}

	public void setType(String type) {
		this.type = type;
	}
}
