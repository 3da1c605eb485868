/*
 * Callbacks through which the presenter pushes account results to the page: avatar, frame and
 * honor name, expiry date, points, honor, unread count and check-in state.
 */
package com.torrono.ott.blkg.biz.mine.contract;

public interface IMinePage {
    void onRefreshUser(String avatarUrl, String frameUrl, String honorName);

    void onRefreshUserExpiredDate(boolean hasExpiredDate, String expiredDate);

    void onRefreshUserPoint(int point);

    void onRefreshHonorValue(int honorValue);

    void onRefreshMessageNumber(int number);

    void onRefreshCheckInStatus(boolean checkedIn);
}
