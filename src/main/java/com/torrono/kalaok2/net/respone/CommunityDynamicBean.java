package com.torrono.kalaok2.net.respone;

import com.torrono.kalaok2.enums.CommunityDynamicTypeEnum;

import app.config.UserConfig;

import java.io.Serializable;

/**
 * One community post (blkg/community/get-dynamic-list, get-user-dynamic-list): a recording, an MV,
 * a score report or a PK report published by a user, with its likes, notes and the viewer's
 * like/follow state (1 yes, 0 no).
 */
public class CommunityDynamicBean implements Serializable {
    public String id;
    public String userId;
    public String nickname;
    public String headUrl;
    /** "record", "mv", "report" or "pk". */
    public String type;
    public String songCode;
    public String songName;
    public String playerName;
    public String imageUrl;
    public String createTime;
    /** The publish time as the server words it ("3分钟前"). */
    public String pointTime;
    /** "pass", "wait" or "not_pass". */
    public String auditStatus;
    public int likeCount;
    public int noteCount;
    public int liked;
    public int followed;
    public boolean allowFollow = true;
    public RecordBean recordBean;
    public ScoreReportBean scoreReportBean;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getType() {
        return type;
    }

    public CommunityDynamicTypeEnum getTypeEnum() {
        return CommunityDynamicTypeEnum.getInstanceByValue(type);
    }

    public String getSongCode() {
        return songCode;
    }

    public String getSongName() {
        return songName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPointTime() {
        return pointTime;
    }

    public boolean isNotPass() {
        return "not_pass".equals(auditStatus);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public boolean isLike() {
        return liked == 1;
    }

    public boolean isFollowed() {
        return followed == 1;
    }

    public boolean isAllowFollow() {
        return allowFollow;
    }

    /** True for the viewer's own post. */
    public boolean isSelfDynamic() {
        return UserConfig.getUserId().equals(userId);
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }

    public ScoreReportBean getScoreReportBean() {
        return scoreReportBean;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
