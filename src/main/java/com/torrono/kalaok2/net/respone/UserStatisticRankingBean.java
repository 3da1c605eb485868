/*
 * Holds one leaderboard entry, with a user's id, avatar address, nickname and the statistic value
 * shown for that board, all kept as strings. The class is serializable. getEncryptedUserId gives a
 * masked id for display, while getUserId returns the id unchanged.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * 用户统计数据排行榜Bean描述类
 */
public class UserStatisticRankingBean implements Serializable {
    public String userId;
    public String headUrl; //头像地址
    public String nickname;
    public String statisticValue; //各排行榜对应的用户统计数据的值

    /**
     * Masks the middle of the id and keeps its length. Example: "123456789" (length 9) keeps the
     * first three chars and everything from index 7, giving "123****89". "12345" (length 5) keeps
     * two chars, skips indexes 2 and 3, and gives "12**5". An id of four chars or fewer comes back
     * whole, and a null or empty id gives "".
     */
    public String getEncryptedUserId() {
        StringBuilder stringBuilder = new StringBuilder();
        if (userId != null && userId.length() > 0) {
            if (userId.length() > 7) {
                stringBuilder.append(userId, 0, 3);
                stringBuilder.append("****");
                stringBuilder.append(userId, 7, userId.length());
            } else if (userId.length() > 4) {
                stringBuilder.append(userId, 0, 2);
                stringBuilder.append("**");
                stringBuilder.append(userId, 4, userId.length());
            } else {
                stringBuilder.append(userId);
            }
        }
        return stringBuilder.toString();
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatisticValue() {
        return statisticValue;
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

    public void setStatisticValue(String statisticValue) {
        this.statisticValue = statisticValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserStatisticRankingBean{" +
                "userId='" + userId + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", statisticValue='" + statisticValue + '\'' +
                '}';
    }
}
