/*
 * Holds a singerCode and the counts and per-user flags for actions tied to it: like, favorite,
 * gift and follow each pair a count with a boolean, share has only a count, and contentHit is a
 * standalone count. The setters change count and flag independently, so keeping them consistent,
 * such as raising likeCount when liked turns true, is left to the caller.
 */
package com.torrono.kalaok2.net.respone;

public class PlayerMenuResponse {

	public String singerCode;
	public int contentHit;
	public int likeCount;
	public boolean liked;
	public int favoriteCount;
	public boolean favorited;
	public int shareCount;
	public int giftCount;
	public boolean gifted;
	public int followCount;
	public boolean followed;

	public int getContentHit() {
		return contentHit;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public String getSingerCode() {
		return singerCode;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public boolean isFollowed() {
		return followed;
	}

	public boolean isGifted() {
		return gifted;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setContentHit(int contentHit) {
		this.contentHit = contentHit;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public void setGifted(boolean gifted) {
		this.gifted = gifted;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public void setSingerCode(String singerCode) {
		this.singerCode = singerCode;
	}

	/**
	 * Prints all eleven fields in declaration order, with singerCode quoted and the numbers and
	 * flags bare.
	 */
	@Override
	public String toString() {
		return "PlayerMenuResponse{" +
				"singerCode='" + singerCode + '\'' +
				", contentHit=" + contentHit +
				", likeCount=" + likeCount +
				", liked=" + liked +
				", favoriteCount=" + favoriteCount +
				", favorited=" + favorited +
				", shareCount=" + shareCount +
				", giftCount=" + giftCount +
				", gifted=" + gifted +
				", followCount=" + followCount +
				", followed=" + followed +
				'}';
	}
}
