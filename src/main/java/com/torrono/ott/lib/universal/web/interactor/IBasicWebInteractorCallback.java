package com.torrono.ott.lib.universal.web.interactor;

/** What the web host's page asks of its activity through BasicWebInteractor. */
public interface IBasicWebInteractorCallback {
	void onReloadHomePage();

	void onNetStatusChanged(int flag);

	void onUserToken(int responseCode, String userToken);

	void onUserInfo(int responseCode, String userInfo);

	void onDownloadStatusChangedListener(String fileName, int status);

	void onDownloadProgressChanged(long fileSize, long transferredSize);

	void onBoxInfo(String boxInfo);

	void onDownloadCallback(int progress, String info);

	void onSetIsHandleAllKeyByEPG(boolean isHandleAllKeyByEPG);

	void onSetIsFinishOnHomeKeyPressed(boolean isKillApk);

	void onHttpOrderResponse(int responseCode, int resultCode, String orderId, String resultMsg);
}
