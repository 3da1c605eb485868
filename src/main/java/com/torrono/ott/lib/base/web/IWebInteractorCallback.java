package com.torrono.ott.lib.base.web;

public interface IWebInteractorCallback {
	/**
	 * 当贝升级结果
	 *
	 * @param success 是否升级成功
	 */
	void onDangbeiUpdateIsSuccess(int success);
	
	/**
	 * 开始升级
	 *
	 * @param action 升级命令（1：开始升级；2：取消升级）
	 */
	void onDangbeiUpdate(int action);
	
	/**
	 * 自检的回调
	 *
	 * @param appUrl  应用ID
	 * @param pkgUrl  包地址
	 * @param verCode 版本号
	 */
	void onCheckSelfFinished(String appUrl, String pkgUrl, String verCode);
	
	/**
	 * 刷新首页
	 */
	void onReloadHomePage();
	
	/**
	 * 设置按键是否全部交由Epg处理
	 *
	 * @param isHandleByEPG 按键是否交由Epg处理
	 */
	void onSetIsHandleAllKeyByEPG(boolean isHandleByEPG);
	
	/**
	 * 重置home键是否销毁Epg页
	 *
	 * @param isFinishOnHomeKeyPressed home键是否销毁
	 */
	void onSetIsFinishOnHomeKeyPressed(boolean isFinishOnHomeKeyPressed);
	
	/**
	 * 获取下载任务进度
	 *
	 * @param downloadSize 已下载大小
	 * @param totalSize    总大小
	 */
	void onDownloadProgressChanged(long downloadSize, long totalSize);
	
	/**
	 * 下载状态监听 handleType == -1 初始化得到 id 时触发<br>
	 * handleType == 1 下载开始/恢复 触发<br>
	 * handleType == 2 下载等待 触发 <br>
	 * handleType == 3 下载暂停 触发 <br>
	 * handleType == 4 下载取消 触发<br>
	 * handleType == 5 下载完成 触发 <br>
	 * handleType == 6 下载失败 触发
	 *
	 * @param id     appID
	 * @param action 当前状态
	 */
	void onDownloadStatusChangedListener(String id, int action);
	
	/**
	 * 网络状态监听
	 *
	 * @param status 当前网络状态 0无网络，1有网络
	 */
	void onNetStatusChanged(int status);
	
	/**
	 * 语音识别开始录制
	 */
	void onFlytekBeginOfSpeech();
	
	/**
	 * 语音识别结束录制
	 */
	void onFlytekEndOfSpeech();
	
	void onFlytekInitError(int errorCode, String errorMsg);
	
	void onFlytekListenError(int errorCode, String errorMsg);
	
	void onFlytekSpeechError(int errorCode, String errorMsg);
	
	/**
	 * 语音识别结果
	 *
	 * @param query  查询类型
	 * @param result 查询结果
	 */
	void onFlytekSpeechResult(String query, String result);
	
	/**
	 * Http报文收发回调
	 *
	 * @param id             请求会话id，标识着一次请求动作，全局唯一
	 * @param errorCode      错误码
	 * @param httpp_response 请求返回的报文
	 * @param httpp_header   请求返回报文的头
	 */
	void onHttpOrderResponse(int id, int errorCode, String httpp_response, String httpp_header);
	
}
