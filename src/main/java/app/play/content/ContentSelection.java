/*
 * Holds the songs being browsed in the detail view as a lazily created singleton, with a
 * zero-based selected index. selectedIndex is -1 when nothing is selected, both at creation and
 * after clearSelection. selectItem moves the selection to a song's position in the list and
 * ignores songs not found.
 */
package app.play.content;

import com.torrono.kalaok2.net.respone.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目详情浏览列表数据
 *
 */
public class ContentSelection {

    /**
     * Public and mutable, so code can replace the singleton directly instead of using getInstance.
     */
    public static ContentSelection instance;

    // 用户选择的歌曲列表
    public List<ContentBean> items;

    // 用户选择的歌曲列表的位置(从0开始)
    public int selectedIndex;

    public ContentSelection() {
        items = new ArrayList<>();
        selectedIndex = -1; // 默认 -1
    }

    public static ContentSelection getInstance() {
        if (instance == null) {
            synchronized (ContentSelection.class) {
                if (instance == null) {
                    instance = new ContentSelection();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the given list reference; size() treats a null list as empty.
     */
    public void setItems(List<ContentBean> list) {
        this.items = list;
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

    public void clearSelection() {
        selectedIndex = -1;
    }

    public void setSelectedIndex(int index) {
        // No range check: any index, including one past the list end, is stored as given.
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 移动选择到指定的歌曲列表下标
     *
     * @param item 歌曲
     */
    public void selectItem(ContentBean item) {
        if (item == null) return;
        // Uses equals to find the first matching song; if none matches, the previous selection is
        // kept.
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

}
