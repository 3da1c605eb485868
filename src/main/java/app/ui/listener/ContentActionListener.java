/*
 * Callbacks for actions on a content row, each given the row's position and the ContentBean it
 * shows.
 */
package app.ui.listener;

import com.torrono.kalaok2.net.respone.ContentBean;

/**
 * Content操作回调接口
 */
public interface ContentActionListener {

    void onPlay(int position, ContentBean bean);

    void onAdd(int position, ContentBean bean);

    void onRemove(int position, ContentBean bean);

    void onTop(int position, ContentBean bean);

    void onDetail(int position, ContentBean bean);

}
