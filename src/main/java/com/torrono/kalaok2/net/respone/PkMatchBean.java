/*
 * Holds one PK opponent's avatar URL, nickname, score detail and user id together with a PkType,
 * read and written through plain accessors; toString prints all five fields.
 */
package com.torrono.kalaok2.net.respone;

import com.torrono.kalaok2.enums.PkType;

import java.io.Serializable;

public class PkMatchBean implements Serializable {
	public String headUrl;
	public String nickname;
	public String scoreDetail;
	public String userId;
	/**
	 * The initializer gives every new instance PK_TYPE_ONLINE, so the type stays online unless
	 * setPkType or a direct field write changes it.
	 */
	public PkType pkType = PkType.PK_TYPE_ONLINE;

	public String getHeadUrl() {
		return headUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public PkType getPkType() {
		return pkType;
	}

	public String getScoreDetail() {
		return scoreDetail;
	}

	public String getUserId() {
		return userId;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPkType(PkType pkType) {
		this.pkType = pkType;
	}

	public void setScoreDetail(String scoreDetail) {
		this.scoreDetail = scoreDetail;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "PkMatchBean{" +
				"headUrl='" + headUrl + '\'' +
				", nickname='" + nickname + '\'' +
				", scoreDetail='" + scoreDetail + '\'' +
				", userId='" + userId + '\'' +
				", pkType=" + pkType +
				'}';
	}
}
