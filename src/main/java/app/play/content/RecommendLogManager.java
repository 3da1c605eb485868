package app.play.content;

import com.torrono.kalaok2.bean.RecommendLogBean;

import java.util.LinkedHashMap;

/**
 * Recommended content the user was shown, by content code, so that playing or ordering it can be
 * logged as a recommendation (RecommendLogHelper).
 */
public class RecommendLogManager {

    public static final RecommendLogManager INSTANCE = new RecommendLogManager();

    public final LinkedHashMap<String, RecommendLogBean> logs = new LinkedHashMap<>();

    public static RecommendLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null bean (content that was not recommended) is ignored; a later bean for the same content
     * replaces the earlier.
     */
    public synchronized void add(RecommendLogBean bean) {
        if (bean != null && bean.getContentCode() != null) {
            logs.put(bean.getContentCode(), bean);
        }
    }

    public synchronized boolean containsContentCode(String contentCode) {
        return contentCode != null && logs.containsKey(contentCode);
    }

    public synchronized RecommendLogBean findByContentCode(String contentCode) {
        return logs.get(contentCode);
    }

    public synchronized void removeContentLists() {
        logs.clear();
    }
}
