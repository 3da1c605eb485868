/*
 * Contract a presenter uses to drive the right-menu page: title, background from a drawable or
 * URL, menu entries, and the tile click callback.
 */
package com.torrono.ott.blkg.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.List;

public interface IBaseRightMenuView<T extends BaseRightMenuActivity.BaseMenuEntity> {

    void updateRightTitle(@StringRes int titleResId);

    void updateBg(@DrawableRes int imageResId);

    void updateBg(String url, @DrawableRes int errorId);

    void onMenuClick(int index, T t);

    void onUpdateRightMenuData(List<T> dataList);
}
