/*
 * Callbacks for a main page: the tab list loaded or failed, or one tab's content data arrived.
 */
package com.torrono.ott.blkg.biz.main;

import com.torrono.tv.lib.core.net.response.epg.EpgBean;

public interface IMainPage {

	/**
	 * notifyPosition is the tab index the view should refresh or focus after the new names are
	 * applied.
	 */
	void onRefreshTab(String[] tabList, int notifyPosition);

	void onRequestTabListFail();

	void onRefreshSubPage(int position, EpgBean data);
}
