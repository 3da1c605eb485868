/*
 * Contract for a host of menu entries of a BaseMenuEntity subtype. It covers setting the whole
 * entry list or one entry by index, the selected index, icons, and a title given as text, a
 * resource id, or text with an icon.
 */
package app.base;

import android.graphics.drawable.Drawable;

import com.torrono.androidframework.base.BaseRightMenuActivity;

import java.util.ArrayList;

/**
 * 菜单宿主：设置菜单项、图标与标题
 */
public interface MenuHost<T extends BaseRightMenuActivity.BaseMenuEntity> {
    void setSelectedIndex(int index);

    void setMenuEntries(ArrayList<T> entries);

    void setMenuEntryAt(int index, T entry);

    void setIcon(Drawable icon);

    void setIcons(Drawable iconSelected, Drawable iconFocused);

    void setTitle(String title);

    void setTitleResId(int titleResId);

    void setTitleIcon(String titleStr, Drawable drawableIcon);
}
