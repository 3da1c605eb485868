/*
 * Persists a map of DownloadMessage records as a JSON array of flat objects in a file through
 * FileUtil, and rebuilds the map from that file. Saving ignores the map keys; loading re-keys each
 * record by its remote URL, so a later entry with the same URL replaces an earlier one.
 */
package com.torrono.ott.lib.universal.common.util;

import com.torrono.ott.lib.universal.common.download.DownloadMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMessageUtil {

	public static void saveDownloadMessageToFile(HashMap<String, DownloadMessage> hashes,
			String filePath) throws JSONException, IOException {
		// Returns without writing for a null path or a null or empty map, so an existing file
		// keeps its old contents.
		if (filePath == null || hashes == null || hashes.size() <= 0) {
			return;
		}
		JSONArray array = new JSONArray();
		Set<String> keySet = hashes.keySet();
		DownloadMessage message = null;
		for (String key : keySet) {
			message = hashes.get(key);
			if (message != null) {
				JSONObject object = new JSONObject();
				object.put("message.mType", message.mType);
				object.put("message.mPosition", message.mPosition);
				// Only the exception's message text is stored; loading recreates a plain Exception
				// carrying that text.
				object.put("message.mException",
						message.mException == null ? null : message.mException
								.getMessage());
				object.put("message.mStatus", message.mStatus);
				object.put("message.mTag", message.mTag);
				object.put("message.mTotal", message.mTotal);
				object.put("message.mRemoteurl", message.mRemoteurl);
				object.put("message.mDownloadType", message.mDownloadType);
				object.put("message.mSavePath", message.mSavePath);
				array.put(object);
			}
		}
		String sbstr = array.toString();
		FileUtil.saveString(filePath, sbstr);
	}

	public static HashMap<String, DownloadMessage> getDownloadMessageFromFile(
			String filePath) throws IOException, JSONException {
		if (filePath == null) {
			return null;
		}
		String hashjsonstr = FileUtil.getString(filePath);
		HashMap<String, DownloadMessage> hashes = null;
		if (hashjsonstr != null) {
			hashes = new HashMap<String, DownloadMessage>();
			// Malformed text makes the JSONArray constructor throw JSONException; entries that are
			// not objects are skipped by optJSONObject.
			JSONArray array = new JSONArray(hashjsonstr);
			JSONObject object = null;
			int size = array.length();
			DownloadMessage message = null;
			String exceptionstr = null;
			for (int i = 0; i < size; i++) {
				object = array.optJSONObject(i);
				if (object != null) {
					message = new DownloadMessage();
					// null values are not stored, so a missing key means null
					exceptionstr = object.isNull("message.mException") ? null
							: object.getString("message.mException");
					message.mException = exceptionstr == null ? null
							: new Exception(exceptionstr);
					// These getX calls throw JSONException when a key is absent, so every field
					// except the exception and tag must have been written non-null.
					message.mPosition = object.getLong("message.mPosition");
					message.mRemoteurl = object.getString("message.mRemoteurl");
					message.mSavePath = object.getString("message.mSavePath");
					message.mStatus = object.getInt("message.mStatus");
					// opt returns null when no tag was stored.
					message.mTag = object.opt("message.mTag");
					message.mDownloadType = object
							.getInt("message.mDownloadType");
					message.mTotal = object.getLong("message.mTotal");
					message.mType = object.getInt("message.mType");
					hashes.put(message.mRemoteurl, message);
				}
			}
		}
		return hashes;
	}

}
