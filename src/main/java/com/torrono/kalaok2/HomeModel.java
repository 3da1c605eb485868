/*
 * Holds state for the home screen: a cache directory for saved EPG history files, an in-memory
 * image cache keyed by URL, the current recommended EPG, favourites grouped by type and keyed by
 * item code, and play lists created on first request by id. The static helpers decide where cached
 * files go and build a stable user ID. That ID prefers the set-top box user ID and otherwise
 * hashes a device identifier once and stores the result in preferences. initCommFilePath should
 * run before getAppCacheDir is used, since it supplies the directory returned when external
 * storage is not mounted.
 */
package com.torrono.kalaok2;

import android.app.DevInfoManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torrono.kalaok2.comm.model.CostProperty;
import com.torrono.kalaok2.comm.model.EPG;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.SimpleEpg;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.util.CommonTools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HomeModel
{
	public static int loginCode;
	/**
	 * When set, getResourceURL prefixes its base URL; getResource needs it to be non-null.
	 */
	public static CostProperty mCostProperty = null;

	public void setNetworkMac(String mac)
	{
		m_mac = mac;
	}

	public String getNetworkMac()
	{
		return m_mac;
	}

	private static String commFilePath;

	public static void initCommFilePath(Context con)
	{
		// Resolves to a cache subfolder inside the app's own cache directory.
		commFilePath = con.getCacheDir() + File.separator + "cache";
		File dir = new File(commFilePath);
		if (!dir.isDirectory())
		{
			if (!dir.exists())
				dir.mkdirs();
		}
	}

	public static String getAppCacheDir()
	{
		String apk_dir = "";
		String status = Environment.getExternalStorageState();
		String dir = "";
		if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
		{
			dir = Environment.getExternalStorageDirectory().getPath() + "/";
		} else
		{
			apk_dir = commFilePath;
		}

		// apk_dir still holds the initial empty literal only when external storage was mounted, so
		// this branch builds .kareok/cache on external storage and returns an empty string if
		// mkdirs fails. When storage is not mounted, commFilePath is returned as is, which is null
		// until initCommFilePath has run.
		if (apk_dir == "")
		{
			File dir_help = new File(dir + ".kareok" + "/" + "cache");
			if (dir_help.exists())
			{
				apk_dir = dir_help.getPath();
				return apk_dir;
			} else
			{
				boolean res = false;
				res = dir_help.mkdirs();
				if (res == false)
				{
					return apk_dir;
				}
				apk_dir = dir_help.getPath();
				return apk_dir;
			}
		}
		return apk_dir;
	}

	public static void setHistoryEPG(String tag, EPG epg)
	{
		// Each tag gets its own file, e.g. tag "a" maps to <cache dir>/epg_his_a.dat, the same
		// path getHistoryEPG reads.
		String file_name = getAppCacheDir() + "/" + "epg_his_" + tag + ".dat";
		String ext = epg.toJSON().toString();
		CommonTools.saveTextfile(file_name, ext);
	}

	public static EPG getHistoryEPG(String tag)
	{
		String file_name = getAppCacheDir() + "/" + "epg_his_" + tag + ".dat";
		String data = CommonTools.loadTextfile(file_name);
		// A null from loadTextfile gives null rather than an empty EPG.
		if (data == null)
		{
			return null;
		}
		EPG epg = new EPG();
		epg.fromString(data);
		return epg;
	}

	/**
	 * Created lazily by either accessor; looking up an unknown URL returns null.
	 */
	Map<String, Bitmap> mRecommendCache;

	public void setRecommendCache(String url, Bitmap bitmap)
	{
		if (mRecommendCache == null)
		{
			mRecommendCache = new HashMap<String, Bitmap>();
		}
		mRecommendCache.put(url, bitmap);
	}

	public Bitmap getRecommendCache(String url)
	{
		if (mRecommendCache == null)
		{
			mRecommendCache = new HashMap<String, Bitmap>();
		}
		return mRecommendCache.get(url);
	}

	public void setRecommendEPG(EPG _epg)
	{
		// A null argument is ignored and the previous EPG is kept.
		if (_epg != null) m_epg = _epg;
	}

	public EpgMetadataGroup getRecommendMeta(int index)
	{
		if (m_epg == null) return null;
		if (m_epg.m_groupList == null) return null;
		if (index >= m_epg.m_groupList.length) return null;
		return m_epg.m_groupList[index];
	}

	public String getResourceURL(String uri)
	{
		if (mCostProperty != null)
		{
			// The base URL and uri are joined by plain concatenation, so any separator must
			// already be in one of them; without mCostProperty the uri is returned unchanged.
			uri = mCostProperty.m_s_url_resources + uri;
		}
		return uri;
	}

	public String getResource()
	{
		return mCostProperty.m_s_url_resources;
	}

	public static String getOrderId(Context context)
	{
		String userID = null;
		// Reads the set-top box UserID through the device-info system service; the result is null
		// when that service is not available.
		DevInfoManager mDevInfoManager = (DevInfoManager) context.getSystemService("devinfo_data");
		if (mDevInfoManager != null) userID = mDevInfoManager.getValue("STB.UserID");
		return userID;
	}

	public static String getUserId(Context context)
	{
		String picked_user_id = getOrderId(context);
		// Priority order is the box UserID, then the stored preference, then a value derived from
		// device identifiers.
		if (!(TextUtils.isEmpty(picked_user_id)))
		{
			return picked_user_id;
		}

		// A null or restricted context cannot read preferences, so an empty ID is returned.
		if (context == null || context.isRestricted())
		{
			return "";
		}

		final String PREFERENCE_KEY_ACCOUNT_UUID = "account_uuid";
		final String XMLNAME = "kareok_preference.dat";
		String uuid = CommonTools.readPreference(PREFERENCE_KEY_ACCOUNT_UUID, "", context, XMLNAME);
		if (uuid == null || uuid.length() <= 0)
		{
			String account_id = null;
			String phone = Build.SERIAL;
			// Fallback chain is Build.SERIAL (skipping "unknown"), then ANDROID_ID, then the Wi-Fi
			// MAC address, then the telephony device ID; a random UUID is used only if all of
			// these are empty.
			if (phone == null || phone.length() == 0 || "unknown".equals(phone))
			{
				phone = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (phone == null || phone.length() == 0)
				{
					WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = wifi.getConnectionInfo();
					phone = info.getMacAddress();
					if (phone == null || phone.length() == 0)
					{
						TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						phone = tm.getDeviceId();
					}
				}
			}
			if (phone != null && phone.length() != 0)
			{
				account_id = phone;
			} else
			{
				UUID uuid_new = UUID.randomUUID();
				account_id = uuid_new.toString();
			}
			byte[] content = null;
			try
			{
				content = MessageDigest.getInstance("MD5").digest(account_id.getBytes("UTF-8"));
			} catch (NoSuchAlgorithmException e)
			{
				throw new RuntimeException("Huh, MD5 should be supported?", e);
			} catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException("Huh, UTF-8 should be supported?", e);
			}
			// Each byte becomes two lowercase hex digits, with a leading zero below 0x10 (0x0A
			// gives "0a"), so the 16-byte MD5 digest always yields 32 characters.
			StringBuilder hex = new StringBuilder(content.length * 2);
			for (byte b : content)
			{
				if ((b & 0xFF) < 0x10) hex.append("0");
				hex.append(Integer.toHexString(b & 0xFF));
			}
			int min_len = 8, max_len = 24;
			// Keeps hex characters 8 to 23, a 16-character slice, uppercased; writing it to
			// preferences lets later calls return the same ID without hashing again.
			uuid = hex.toString().substring(min_len, max_len).toUpperCase();
			CommonTools.writePreference(PREFERENCE_KEY_ACCOUNT_UUID, uuid, context, XMLNAME);
		} else
		{
			// Stored values are uppercased on read as well, so their case matches a freshly
			// derived ID.
			uuid = uuid.toUpperCase();
		}
		return uuid;
	}

	/**
	 * Maps each favourite type to a map from item code to item; every setFav call replaces the
	 * whole map for its type.
	 */
	HashMap<String, HashMap<String, Object>> m_fav_pb;

	public void setFav(String type, SimpleEpg[] array_epg)
	{
		if (m_fav_pb == null)
		{
			m_fav_pb = new HashMap<String, HashMap<String, Object>>(3);
		}

		HashMap<String, Object> fav_new = new HashMap<String, Object>();

		if (array_epg != null)
		{
			for (SimpleEpg epg : array_epg)
			{
				if (epg != null && epg.m_s_code != null && epg.m_s_code.length() > 0)
				{
					// Items without a code are skipped, and a repeated code keeps the last item.
					fav_new.put(epg.m_s_code, epg);
				}
			}
		}

		m_fav_pb.put(type, fav_new);
	}

	public void setFav(String type, SimplePlayer[] array_epg)
	{
		if (m_fav_pb == null)
		{
			m_fav_pb = new HashMap<String, HashMap<String, Object>>(3);
		}

		HashMap<String, Object> fav_new = new HashMap<String, Object>();

		if (array_epg != null)
		{
			for (SimplePlayer epg : array_epg)
			{
				if (epg != null && epg.m_s_code != null && epg.m_s_code.length() > 0)
				{
					fav_new.put(epg.m_s_code, epg);
				}
			}
		}

		m_fav_pb.put(type, fav_new);
	}

	public void setFav(String type, SimpleSong[] array_epg)
	{
		if (m_fav_pb == null)
		{
			m_fav_pb = new HashMap<String, HashMap<String, Object>>(3);
		}

		HashMap<String, Object> fav_new = new HashMap<String, Object>();

		if (array_epg != null)
		{
			for (SimpleSong epg : array_epg)
			{
				if (epg != null && epg.getCode() != null && epg.getCode().length() > 0)
				{
					epg.setSource("private_music");// 私人音乐标识
					// Each stored song is also marked as a column source with program metadata;
					// these setters change the caller's objects.
					epg.setSourceType("column");
					epg.setMetadataType("program");
					fav_new.put(epg.getCode(), epg);
				}
			}
		}

		m_fav_pb.put(type, fav_new);
	}

	public Object[] getFav(String type)
	{
		if (m_fav_pb == null)
		{
			m_fav_pb = new HashMap<String, HashMap<String, Object>>(3);
		}

		// Returns null for a type never set and an empty array for a type set with no items;
		// element order follows HashMap iteration and is not fixed.
		Object[] ret = null;
		if (m_fav_pb.containsKey(type))
		{
			HashMap<String, Object> fav_type = m_fav_pb.get(type);
			if (fav_type != null)
			{
				ret = new Object[fav_type.size()];
				if (fav_type.size() > 0)
				{
					int i = 0;
					for (Object o : fav_type.values())
					{
						ret[i++] = o;
					}
				}
			}
		}

		return ret;
	}

	public boolean isFav(String type, String code)
	{
		if (m_fav_pb == null)
		{
			m_fav_pb = new HashMap<String, HashMap<String, Object>>(3);
		}

		if (m_fav_pb.containsKey(type))
		{
			HashMap<String, Object> fav_type = m_fav_pb.get(type);
			if (fav_type != null)
			{
				return fav_type.containsKey(code);
			}
		}
		return false;
	}

	public boolean isEnjoy(String sd)
	{
		// True when characters 4 and 5 are "04", e.g. "abcd04xx"; sd must have at least 6
		// characters or substring throws.
		if (sd.substring(4, 6).equals("04")) return true;
		return false;
	}

	Map<Integer, PlayList> m_play_list;

	/**
	 * List id 0 is the default list.
	 */
	public PlayList getPlayList()
	{
		return getPlayList(0);
	}

	public PlayList getPlayList(int list_id)
	{
		if (m_play_list == null)
		{
			m_play_list = new HashMap<Integer, PlayList>();
		}

		if (m_play_list.containsKey(list_id))
		{
			return (PlayList) m_play_list.get(list_id);
		}

		// An unknown id gets a new PlayList that is cached, so later calls with that id return the
		// same object.
		PlayList ret = new PlayList(list_id);
		m_play_list.put(list_id, ret);
		return ret;
	}

	EPG m_epg;
	String m_mac;
}
