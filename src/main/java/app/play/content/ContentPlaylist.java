/*
 * Holds the shared play queue as a lazily created singleton: the song list, the current play
 * position, the source id, title, search keyword and a comma-separated string of limited-free
 * codes. Callers fill it with setItems and setPosition or moveTo, then read songs back by index.
 * clear resets it in place so every holder of the instance sees the empty queue.
 */
package app.play.content;

import android.text.TextUtils;

import com.torrono.kalaok2.net.respone.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目播放列表数据模型
 */
public class ContentPlaylist {

    /**
     * Public and mutable, so code can replace the singleton directly instead of going through
     * getInstance.
     */
    public static ContentPlaylist instance;

    // 播放列表资源
    public List<ContentBean> items;

    public String sourceId; //歌单id

    public String title; // 标题

    public int position; //播放位置

    public String keyword;

    public String limitFreeCodes = ""; // 限时免费歌曲的code，逗号分隔

    public ContentPlaylist() {
        items = new ArrayList<>();
        position = 0; // 默认位置
    }

    public static ContentPlaylist getInstance() {
        if (instance == null) {
            synchronized (ContentPlaylist.class) {
                if (instance == null) {
                    instance = new ContentPlaylist();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up here
     * and clear() will empty it.
     */
    public void setItems(List<ContentBean> list) {
        this.items = list;
    }

    public void setPosition(int index) {
        this.position = index;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTitle() {
        // A null or empty title is returned as "", so callers never get null.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public int getPosition() {
        return position;
    }

    public List<ContentBean> getItems() {
        return items;
    }

    public int size() {
        return items == null ? 0 : items.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public ContentBean getItem(int index) {
        // Out-of-range indexes return null instead of throwing; with 3 items, index 3 or -1 both
        // give null.
        if (index < 0 || index > size() - 1) {
            return null;
        } else {
            return items.get(index);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setSourceId(String sourceIdStr) {
        sourceId = sourceIdStr;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Empties the current list object in place rather than replacing it, and resets position to 0
     * and the text fields to "".
     */
    public void clear() {
        if (items != null) items.clear();
        position = 0;
        sourceId = "";
        keyword = "";
        title = "";
    }

    /**
     * Matches songs by exact code; null entries and songs with empty codes are skipped, so a null
     * or empty code never matches.
     */
    public boolean containsCode(String code) {
        for (ContentBean song : items) {
            if (song == null) continue;
            String songId = song.getCode();
            if (!TextUtils.isEmpty(songId) && songId.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移动播放列表到指定item的位置
     *
     * @param item 歌曲
     */
    public void moveTo(ContentBean item) {
        if (item == null) return;
        // indexOf uses ContentBean.equals and takes the first match; an item not in the list
        // leaves position unchanged.
        int index = items.indexOf(item);
        if (index >= 0) {
            position = index;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLimitFreeCodes() {
        // A null set through setLimitFreeCodes is read back as "".
        return limitFreeCodes == null ? "" : limitFreeCodes;
    }

    public void setLimitFreeCodes(String limitFreeCodes) {
        this.limitFreeCodes = limitFreeCodes;
    }
}
