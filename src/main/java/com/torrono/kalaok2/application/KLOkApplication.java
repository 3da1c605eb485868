/*
 * Serves as the app-wide hub. At process start it sets up the shared HTTP client, the home model
 * and the Universal Image Loader cache, and exposes itself through a static instance. The request
 * helpers fill request objects from the model's cost property and the user id, then post them with
 * this object as the response listener. Replies arrive in onMessage, which logs them, parses them
 * by command number in parseObject, records login state and hands the result to the one registered
 * OnHttpEventListener; failures take the onException path. jumpRecommend turns an EPG metadata
 * entry into an activity launch, and uncaughtException restarts the app from the welcome screen.
 */
package com.torrono.kalaok2.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.WelcomeActivity;
import com.torrono.kalaok2.activity.AlbumDetailActivity;
import com.torrono.kalaok2.activity.BaseSongActivity;
import com.torrono.kalaok2.activity.FeatureAreaActivity;
import com.torrono.kalaok2.activity.MediaPlayerActivity;
import com.torrono.kalaok2.activity.SongActivity;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestAccessLog;
import com.torrono.kalaok2.comm.https.request.RequestEPGGet;
import com.torrono.kalaok2.comm.https.request.RequestFaoritesList;
import com.torrono.kalaok2.comm.https.request.RequestFavoritesAdd;
import com.torrono.kalaok2.comm.https.request.RequestFavoritesRemove;
import com.torrono.kalaok2.comm.https.request.RequestObject;
import com.torrono.kalaok2.comm.https.request.RequestPYHot;
import com.torrono.kalaok2.comm.https.request.RequestPYNew;
import com.torrono.kalaok2.comm.https.request.RequestPlayerListByPinyin;
import com.torrono.kalaok2.comm.https.request.RequestPlayingLog;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.request.RequestProgramGet;
import com.torrono.kalaok2.comm.https.request.RequestSongListByPlayer;
import com.torrono.kalaok2.comm.https.request.RequestVersionUpdate;
import com.torrono.kalaok2.comm.https.response.ResponseEPGGet;
import com.torrono.kalaok2.comm.https.response.ResponseEPGList;
import com.torrono.kalaok2.comm.https.response.ResponseLogin;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;
import com.torrono.kalaok2.comm.https.response.ResponseProgramGet;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.https.response.ResponseVersionUpdate;
import com.torrono.kalaok2.comm.model.EPG;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.imageloader.ImageLoader;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.kalaok2.util.XmOrderUtils;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.CustomSeekBar;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.File;

import org.apache.http.Header;

/**
 * Every post from this class names the class itself as the OnHttpResponseListener, so all replies
 * come back through onMessage and onException before any screen sees them.
 */
public class KLOkApplication extends Application implements OnHttpResponseListener, Thread.UncaughtExceptionHandler {

	/**
	 * Holds only one screen-level listener at a time; setResponseListener replaces the previous
	 * one, and a null value means replies are parsed and then dropped.
	 */
	OnHttpEventListener m_l;

	/**
	 * Starts as true and is changed only through setActEnd.
	 */
	private boolean isActEnd = true;

	/**
	 * Stays at -100 until setPermissionResult stores a real result, so callers can tell "not yet
	 * set" apart from any result they store.
	 */
	private int permissionResult = -100;

	// 活动奖励回调
	public static interface IActivityRewardListener {

		/**
		 * 显示奖励金币与账户总金币
		 * 
		 * @param coinCnt 获得奖励的金币
		 * @param totalCoin 账户总金币
		 * 
		 */
		public void showTotalCoin(int coinCnt, int totalCoin);

		/**
		 * 重新加载数据
		 */
		public void loadData();
	}

	private static final String TAG = "KLOkApplication";

	/**
	 * Created and initialised in onCreate and released and nulled in onTerminate; the post methods
	 * dereference it without a null check.
	 */
	HttpRequest m_httpRequest;
	HomeModel m_model;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static instance is set before anything else, so code run during the following setup
		// can already reach it through getInstance.
		mInstance = this;

		m_httpRequest = new HttpRequest();
		m_httpRequest.init(this);
		m_model = new HomeModel();
		HomeModel.initCommFilePath(getApplicationContext());
		// The library's global loader is configured first, and the app's own ImageLoader wrapper
		// is created only afterwards.
		initImageCache();
		mImageLoader = new ImageLoader(this);

		// mi数据统计初始化
		if (XmOrderUtils.getInstance().checkChannel()) {
			// 第一个参数是 Context 环境
			// 第二个参数是在 dev.mi.com 上申请的 AppID
			// 第三个参数是 AppID 对应的密钥
			// 第四个参数是渠道标识
			MiStatInterface.initialize(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", "xiaomi");
			// 设置上传策略
			MiStatInterface.setUploadPolicy(3, 0L);
			// 打开log开关
			MiStatInterface.enableLog();
		}
	}

	/**
	 * Returned by getInstance; it is null until the platform has run onCreate.
	 */
	private static KLOkApplication mInstance = null;

	public static KLOkApplication getInstance() {
		return mInstance;
	}

	private ImageLoader mImageLoader;

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}

	private void initImageCache() {
		// The disc cache lives in an "ott_karaok/cache/image" folder that the library resolves
		// under the app's storage.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, "ott_karaok/cache/image");
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Decoded images kept in memory are capped at 480 by 800 pixels, ten loader threads run
		// just below normal priority, and the disc cache is limited to 1024 * 1024 * 20 bytes,
		// that is 20,971,520 bytes or 20 MB. Downloads allow 30 seconds to connect and 60 seconds
		// to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800) // max
																														// width,
																														// max
																														// height，即保存的每个缓存文件的最大长宽

				.threadPoolSize(10)// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory().offOutOfMemoryHandling()// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.discCache(new TotalSizeLimitedDiscCache(cacheDir, 1024 * 1024 * 20))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())// 用URI的HASHCODE作为保存的文件名
				.imageDownloader(new URLConnectionImageDownloader(30 * 1000, 60 * 1000)) // 设置连接超时
																								// 读取数据超时
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())// 默认显示的方式
				.enableLogging()
				.build();

		// The library singleton must be initialised before any image is displayed through it.
		imageLoader.init(config);
	}

	public void queryActivityReward(String activityCode, String activityName) { // 空实现
	}

	/**
	 * 查询活动信息（空实现）
	 * 
	 * @param activityCode 活动编码
	 */
	public void queryActivityInfo(String activityCode) {
	}

	public void setActEnd(boolean isActEnd) {
		this.isActEnd = isActEnd;
	}

	public boolean isActEnd() {
		return isActEnd;
	}

	public void setPermissionResult(int result) {
		permissionResult = result;
	}

	public int getPermissionResult() {
		return permissionResult;
	}

	private IActivityRewardListener mRewardListener;

	/**
	 * 设置 IActivityRewardListener 接口
	 * 
	 * @param l
	 */
	public void setRewardLitener(IActivityRewardListener l) {
		mRewardListener = l;
	}

	@Override
	public void onTerminate() {
		// The null check lets this run safely if the client was never created.
		if (m_httpRequest != null) {
			m_httpRequest.release();
			m_httpRequest = null;
		}
		if (m_model != null) {
			m_model = null;
		}
		super.onTerminate();
	}

	public HomeModel getModel() {
		return m_model;
	}

	public HttpRequest getHttpRequest() {
		// A client created here skips the init(this) call that onCreate makes.
		if (m_httpRequest == null) {
			m_httpRequest = new HttpRequest();
		}
		return m_httpRequest;
	}

	public void setNetChangeListener(HttpRequest.INetStateChangeListener l) {
		// Both listener methods do nothing when the client is absent, for example after
		// onTerminate.
		if (m_httpRequest != null) {
			m_httpRequest.setNetChangeListener(l);
		}
	}

	public void clearNetChangeListener() {
		if (m_httpRequest != null) {
			m_httpRequest.clearNetChangeListener();
		}
	}

	public int post(int what, RequestObject req) {
		// The command number "what" travels with the request and comes back as cmd in onMessage,
		// where it chooses the response class.
		return m_httpRequest.post(what, this, req, null);
	}

	public int post(int what, RequestObject req, Object tag) {
		return m_httpRequest.post(what, this, req, tag);
	}

	public void setResponseListener(OnHttpEventListener l) {
		m_l = l;
	}

	public void clearResponseListner() {
		m_l = null;
	}

	// ////// query update version /////////
	public void queryVersion(String channelCode, String code) {
		RequestVersionUpdate req = new RequestVersionUpdate();
		req.mChannelCode = channelCode;
		req.mCode = code;
		Log.i(TAG, req.toString().toString());
		post(OttKalaokProtocol.CMD_VERSION_UPDATE, req);
	}

	public void requestEPG(String epg_code) {
		RequestEPGGet req = new RequestEPGGet();
		req.m_s_code = epg_code;
		// The cost property is copied from the model; it is filled in only after a successful
		// login reply, so requests sent earlier carry whatever value it had before.
		req.m_costProperty = getModel().mCostProperty;
		req.m_b_fetchChildren = true;
		post(OttKalaokProtocol.CMD_EPG_GET, req);
	}

	public void requestEPG(String epg_code, Object tag) {
		RequestEPGGet req = new RequestEPGGet();
		req.m_s_code = epg_code;
		req.m_costProperty = getModel().mCostProperty;
		req.m_b_fetchChildren = true;
		post(OttKalaokProtocol.CMD_EPG_GET, req, tag);
	}

	public void requestPlayingLog(SimpleSong s, String vodMode, int duration, Context context) {
		RequestPlayingLog req = new RequestPlayingLog();
		// The channel code is read again from the config.txt asset on each call, and cachable is
		// set to false so every play report goes out.
		req.channelCode = CommonTools.loadAssetText(context.getResources(), "config.txt");
		req.m_costProperty = getModel().mCostProperty;
		req.userid = HomeModel.getUserId(context);
		req.code = s.getCode();
		req.source = s.getSource();
		req.sourceType = s.getSourceType();
		req.metadataType = s.getMetadataType();
		req.vodMode = vodMode;
		req.searchLogId = s.getSearchLogId();
		req.cachable = false;
		Log.e("KLOkApplication", "-------------" + req.source + " " + req.sourceType + " ");

		req.duration = duration;
		post(OttKalaokProtocol.CMD_PLAYING_LOG, req);
	}

	public void requestAccessLog(String source, String sourceTarget, String target, String targetType, Context context) {
		RequestAccessLog req = new RequestAccessLog();
		req.channelCode = CommonTools.loadAssetText(context.getResources(), "config.txt");
		req.m_costProperty = getModel().mCostProperty;
		req.userid = HomeModel.getUserId(context);
		req.source = source;
		req.sourceType = sourceTarget;
		req.target = target;
		req.targetType = targetType;
		req.cachable = false;
		post(OttKalaokProtocol.CMD_ACCESS_LOG, req);
	}

	/**
	 * The second argument is the page index, not an item code, and the page size is fixed at
	 * HomeConstant.EPG_PAGE_SIZE.
	 */
	public void requestProgramSong(int _id, int code) {
		RequestProgramGet req = new RequestProgramGet();
		req.m_i_id = _id;
		req.m_b_pageable = true;
		req.m_i_current = code;
		req.m_i_pageSize = HomeConstant.EPG_PAGE_SIZE;
		post(OttKalaokProtocol.CMD_PROGRAM_GET, req);
	}

	/**
	 * The caller's msg is used as the command number, so parseObject picks the response class from
	 * it. Asking for 10000 items from index 0 fetches the whole favourites list in one page.
	 */
	public void requestFavList(int msg, boolean isAlbum) {
		RequestFaoritesList req = new RequestFaoritesList();
		req.m_b_album = isAlbum;
		req.m_costProperty = getModel().mCostProperty;
		req.m_i_current = 0;
		req.m_i_pageSize = 10000;
		req.m_s_pinyin = null;
		req.m_s_userid = HomeModel.getUserId(getApplicationContext());
		post(msg, req);
	}

	public void requestSingerByPinyin(String source, String type, int code, int size, String searchKey, Object tag) {
		RequestPlayerListByPinyin req = new RequestPlayerListByPinyin();
		req.m_costProperty = getModel().mCostProperty;
		req.m_s_userid = HomeModel.getUserId(getApplicationContext());
		req.m_s_source = source;
		req.m_s_type = type;
		req.m_s_pinyin = searchKey;
		// Search logging is turned off for singer searches made through this helper.
		req.m_b_addSearchLog = false;
		req.m_i_current = code;
		req.m_i_pageSize = size;
		post(OttKalaokProtocol.CMD_PLAYER_LIST, req, tag);
	}

	public void requestSongByPlayer(String _id, int code, int size) {
		RequestSongListByPlayer req = new RequestSongListByPlayer();
		req.m_costProperty = getModel().mCostProperty;
		req.m_i_current = code;
		req.m_i_pageSize = size;
		req.m_s_playerCode = _id;
		post(OttKalaokProtocol.CMD_SONG_LIST_BY_PLAYER, req);
	}

	public void requstRecentPlay(String playerCode) {
		RequestPYNew req = new RequestPYNew();
		req.userid = HomeModel.getUserId(getApplicationContext());
		req.playerCode = playerCode;
		post(OttKalaokProtocol.CMD_PY_NEW, req);
	}

	public void requestHotPlay(String playerCode) {
		RequestPYHot req = new RequestPYHot();
		req.playerCode = playerCode;
		post(OttKalaokProtocol.CMD_PY_HOT, req);
	}

	public void addFav(String fav_type, String code, Object tag) {
		RequestFavoritesAdd req = new RequestFavoritesAdd();
		req.m_costProperty = getModel().mCostProperty;
		req.m_s_type = fav_type;
		req.m_s_userid = HomeModel.getUserId(getApplicationContext());
		req.m_s_value = code;
		post(OttKalaokProtocol.CMD_FAV_ADD, req, tag);
	}

	public void removeFav(String fav_type, String code, Object tag) {
		RequestFavoritesRemove req = new RequestFavoritesRemove();
		req.m_costProperty = getModel().mCostProperty;
		req.m_s_type = fav_type;
		req.m_s_userid = HomeModel.getUserId(getApplicationContext());
		req.m_s_value = code;
		post(OttKalaokProtocol.CMD_FAV_REMOVE, req, tag);
	}

	public void reportBtnLog(String code, Context mContext) {
		// A button press is reported as an access log whose source is the button code, whose
		// source type is "btn" and which has no target.
		requestAccessLog(code, "btn", null, null, mContext);
	}

	/**
	 * Returns the one-based page "current" of data, clamped into range, or null when data is null
	 * or empty. Example: 25 items, pageSize 10, current 5 gives max_page = ceil(2.5) = 3, so
	 * current becomes 3, start is 20, and the 5 items at positions 20 to 24 are returned.
	 */
	public Object[] dataPage(Object[] data, int pageSize, int current) {
		Object[] so = null;
		if (data != null && data.length > 0) {
			if (current < 1) {
				current = 1;
			}
			int max_page = (int) Math.ceil((1.0 * data.length / pageSize));
			if (current > max_page) {
				current = max_page;
			}
			int start = (current - 1) * pageSize;
			// Despite its name, end holds the number of items to copy: a full pageSize or whatever
			// is left after start.
			int end = (start + pageSize <= data.length) ? pageSize : data.length - start;
			so = new Object[end];
			for (int i = 0; i < end; ++i) {
				so[i] = data[start + i];
			}
		}
		return so;
	}

	public void jumpRecommend(Context context, EpgMetadata meta) {
		jumpRecommend(context, meta, null);
	}
	
	/**
	 * Chooses the screen from meta.m_s_type, compared without regard to case. A "column" value
	 * that matches no album code and no special code, an "activity" entry, an unknown type or a
	 * null meta all open nothing.
	 */
	public void jumpRecommend(Context context, EpgMetadata meta, String favCode) {
		if (meta != null) {
			if ("column".equalsIgnoreCase(meta.m_s_type)) {
				// Album codes are checked before the special-code groups, so a value found in both
				// lists opens the feature area screen.
				for (String EpgAlbum : HomeConstant.EPG_ALBUM_CODES) {
					if (EpgAlbum.equalsIgnoreCase(meta.m_s_value)) {
						Intent intent = new Intent(context, FeatureAreaActivity.class);
						intent.putExtra("epg_code", meta.m_s_value);
						context.startActivity(intent);

						return;
					}
				}
				for (String[] strings : HomeConstant.EPG_SPEC_CODES) {
					for (String EpgSpec : strings) {
						if (EpgSpec.equalsIgnoreCase(meta.m_s_value)) {
							Intent intent = new Intent(context, SongActivity.class);
							intent.putExtra("epg_code", meta.m_s_value);
							context.startActivity(intent);
							// 关闭当前歌曲页面，避免不断打开新窗口
							if (context instanceof BaseSongActivity) {
								((BaseSongActivity) context).finish();
							}
							return;
						}
					}
				}
			} else if ("program".equalsIgnoreCase(meta.m_s_type)) {
				Intent intent = new Intent(context, SongActivity.class);
				intent.putExtra("program_id", meta.m_s_value);
				context.startActivity(intent);
			} else if ("album".equalsIgnoreCase(meta.m_s_type)) {
				Intent intent = new Intent(context, AlbumDetailActivity.class);
				intent.putExtra("epg_metadata_id", meta.m_s_id);
				intent.putExtra("epg_code", meta.m_s_value);
				// Only the "children" favourite code starts play-all, and in that case the song
				// page underneath is kept open rather than finished.
				intent.putExtra("isPlayAll", "children".equals(favCode));
				intent.putExtra("album_image_url", meta.m_s_linkImageUri);
				intent.putExtra("album", meta.source);
				intent.putExtra("mCurClass", 1);
				context.startActivity(intent);
				// 关闭当前歌曲页面，避免不断打开新窗口
				if (context instanceof BaseSongActivity && !("children".equals(favCode))) {
					((BaseSongActivity) context).finish();
				}
			} else if ("recommend_song".equalsIgnoreCase(meta.m_s_type)) {
				// A recommended song is put at the front of the shared play list before the player
				// opens; if there is no play list, nothing is launched.
				PlayList play_list = getModel().getPlayList();
				if (play_list != null) {
					play_list.addFirst(meta.m_s_value, meta.m_s_label, meta.source, "column", "recommend");
					Intent intent = new Intent(context, MediaPlayerActivity.class);
					context.startActivity(intent);
				}
			} else if ("activity".equalsIgnoreCase(meta.m_s_type)) {
				// 活动类型不做跳转
			}
		}
	}

	public void requestPlayUrl(String code) {
		RequestPlayurl req = new RequestPlayurl();
		req.m_costProperty = getModel().mCostProperty;
		req.m_s_code = code;
		post(OttKalaokProtocol.CMD_MP_PLAYURL, req);
	}

	// 第一个分组的首个元数据为program类型时返回其id, 否则返回0
	public int getEPGProgramId(EPG epg) {
		int ret = 0;
		if (epg != null && epg.m_groupList != null && epg.m_groupList.length != 0
				&& epg.m_groupList[0].m_metadataList != null && epg.m_groupList[0].m_metadataList.length != 0) {
			String tmp = epg.m_groupList[0].m_metadataList[0].m_s_type;
			if (tmp != null && "program".equalsIgnoreCase(tmp)) {
				String programId = epg.m_groupList[0].m_metadataList[0].m_s_value;
				ret = CommonTools.getNumberFromString(programId);
			}
		}
		return ret;
	}

	public String getEPGCode(EPG epg) {
		return epg == null ? null : epg.m_s_code;
	}

	public void Prompt(Context ctx, String str) {
		Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
	}

	// 按请求命令号解析响应
	protected ResponseObject parseObject(int cmd, String content) {
		// Each command number maps to one response class. Commands 12 and 38 share
		// ResponseEPGList, and any number not listed falls back to the base ResponseObject, so the
		// result is never null.
		ResponseObject rsp = null;
		if (cmd == 0) {
			rsp = new ResponseVersionUpdate();
			Log.i(TAG, "-------------CMD_VERSION_UPDATE------------");
		} else if (cmd == 1) {
			rsp = new ResponseLogin();
		} else if (cmd == 2) {
			rsp = new ResponseEPGGet();
		} else if (cmd == 3) {
			rsp = new ResponseProgramGet();
		} else if (cmd == 4) {
			rsp = new ResponsePlayerList();
		} else if (cmd == 5) {
			rsp = new ResponseSongList();
		} else if (cmd == 6) {
			rsp = new ResponseSongList();
		} else if (cmd == 7) {
			rsp = new ResponseSongList();
		} else if (cmd == 15) {
			rsp = new ResponseSongList();
		} else if (cmd == 14) {
			rsp = new ResponseSongList();
		} else if (cmd == 16) {
			rsp = new ResponseObject();
		} else if (cmd == 17) {
			rsp = new ResponseObject();
		} else if (cmd == 18) {
			rsp = new ResponseObject();
		} else if (cmd == 19) {
			rsp = new ResponseObject();
		} else if (cmd == 10) {
			rsp = new ResponseSongList();
		} else if (cmd == 11) {
			rsp = new ResponsePlayerList();
		} else if (cmd == 12 || cmd == 38) {
			rsp = new ResponseEPGList();
		} else if (cmd == 13) {
			rsp = new ResponsePlayurl();
		} else {
			rsp = new ResponseObject();
		}
		// Parsing is left to the chosen class's fromString; the caller then reads m_i_code from
		// it.
		rsp.fromString(content);
		return rsp;
	}

	@Override
	public void onMessage(int cmd, int code, String content, Header headers[], Object tag) {
		System.out.println("\n-------------onMessage begin----------开始写了-----------");
		System.out.println("what:" + cmd);
		System.out.println("code:" + code);
		System.out.println("content:" + content);
		// Each reply body is also saved under the app's files directory in a file named after the
		// command number, so the latest reply for each command can be inspected.
		CommonTools.saveTextfile(new File(getFilesDir(), cmd + ".txt").getPath(), content);

		if (headers != null) {
			System.out.print("headers:");
			for (int i = 0; i < headers.length; ++i) {
				System.out.print("[" + headers[i].getName() + ":" + headers[i].getValue() + "]");
			}
			System.out.println("");
		} else {
			System.out.println("headers:null");
		}
		System.out.println("-------------onMessage end-----------------------\n");

		// Any status other than 200 is logged and not parsed; it is passed on through onException
		// so callers waiting on that command are told.
		if (200 != code) {
			AppLog.err(this, "content:" + content);
			onException(cmd, new Exception("HTTP status " + code), tag);
			return;
		}
		ResponseObject rsp = parseObject(cmd, content);
		// Command 1 is parsed as a login reply. Its code is always stored, and the carried cost
		// property is copied only when the code is 0 and the model still exists; later requests
		// send that value.
		if (cmd == 1) {
			HomeModel.loginCode = rsp.m_i_code;
			if (rsp.m_i_code == 0 && m_model != null) {
				HomeModel.mCostProperty = ((ResponseLogin) rsp).m_carryInfo;
			}
		}

		if (cmd == 18) {
			if (rsp.m_i_code == 0) {
				Log.i(TAG, "---心跳统计成功-----");
			}
		}

		// The listener receives the parsed object even when its m_i_code reports a failure, so
		// checking that code is left to the listener.
		if (m_l != null) {
			m_l.onResponseEvent(cmd, rsp, tag);
		}
	}

	@Override
	public void onException(int cmd, Exception error, Object tag) {
		System.out.println("\n-------------onException begin---------------------");
		System.out.println("what:" + cmd);
		System.out.println("Exception:" + error.getMessage());
		System.out.println("-------------onException end-----------------------\n");
		// A CustomSeekBar passed as the request tag is made movable again, so a failed request
		// does not leave it locked.
		if (tag instanceof CustomSeekBar) {
			((CustomSeekBar) tag).movable = true;
			System.out.println("exception : " + ((CustomSeekBar) tag).movable);
		}
		// 登录请求的异常不转发
		if (cmd != 1 && m_l != null) {
			m_l.onExceptionEvent(cmd, error, tag);
		}

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("uncaughtException");
		ex.printStackTrace();

		// 重启应用
		Intent intent = new Intent(this, WelcomeActivity.class);
		// NEW_TASK is needed to start an activity from the application context, and CLEAR_TOP
		// drops the activities that were above the welcome screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// The process is ended right after the launch request, so the welcome screen comes up in a
		// fresh process.
		System.exit(0);
	}

}
