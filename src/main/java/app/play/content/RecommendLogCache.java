/*
 * Holds one in-memory list of RecommendLogBean entries, used in practice as a set keyed by content
 * code. add() refuses a bean whose code is already present, and lookups skip null entries and
 * empty codes. Entries can be dropped by content type or all at once.
 */
package app.play.content;

import android.text.TextUtils;

import com.torrono.kalaok2.bean.RecommendLogBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendLogCache {
    private static RecommendLogCache instance;
    private List<RecommendLogBean> logs = new ArrayList<>();

    public static RecommendLogCache getInstance() {
        if (instance == null) {
            synchronized (RecommendLogCache.class) {
                if (instance == null) {
                    instance = new RecommendLogCache();
                }
            }
        }
        return instance;
    }

    public void removeContentLists() {
        if (logs != null) {
            // Iterator.remove lets entries be dropped while looping without a
            // ConcurrentModificationException.
            for (Iterator<RecommendLogBean> iterator = logs.iterator(); iterator.hasNext(); ) {
                RecommendLogBean next = iterator.next();
                if ("contentlist".equals(next.getContentType())) {
                    iterator.remove();
                }
            }
        }
    }

    public void clear() {
        if (logs != null) {
            logs.clear();
        }
    }

    /**
     * Returns the first entry whose non-empty code equals code, or null; a null or empty argument
     * never matches.
     */
    public RecommendLogBean findByContentCode(String code) {
        for (RecommendLogBean log : logs) {
            if (log == null) {
                continue;
            }
            String contentCode = log.getContentCode();
            if (!TextUtils.isEmpty(contentCode) && contentCode.equals(code)) {
                return log;
            }
        }
        return null;
    }

    public boolean containsContentCode(String code) {
        for (RecommendLogBean log : logs) {
            if (log == null) {
                continue;
            }
            String contentCode = log.getContentCode();
            if (!TextUtils.isEmpty(contentCode) && contentCode.equals(code)) {
                return true;
            }
        }
        return false;
    }

    public void add(RecommendLogBean recommendLogBean) {
        // Since lookups ignore empty codes, beans with a null or empty code are always appended,
        // even when an equal one is already stored.
        if (recommendLogBean != null && !containsContentCode(recommendLogBean.getContentCode())) {
            logs.add(recommendLogBean);
        }
    }
}
