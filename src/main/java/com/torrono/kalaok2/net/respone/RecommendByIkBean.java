/*
 * Carries two result lists, ContentBean contents and PlayerBean creators, on top of whatever it
 * inherits from BaseRequest; both lists are null until set.
 */
package com.torrono.kalaok2.net.respone;

import com.torrono.kalaok2.net.request.BaseRequest;

import java.util.ArrayList;

public class RecommendByIkBean extends BaseRequest {
	public ArrayList<ContentBean> contents;
	public ArrayList<PlayerBean> creators;

	public ArrayList<ContentBean> getContents() {
		return contents;
	}

	public ArrayList<PlayerBean> getCreators() {
		return creators;
	}

	public void setContents(ArrayList<ContentBean> contents) {
		this.contents = contents;
	}

	public void setCreators(ArrayList<PlayerBean> creators) {
		this.creators = creators;
	}
}
