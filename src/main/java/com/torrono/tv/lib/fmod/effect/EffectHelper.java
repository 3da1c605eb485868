/*
 * Loads three JSON effect catalogs (reverb, EQ, and the group chosen by the pitch type) and
 * applies the selected entries to an FModPlayApi as DSP chains. The constructor and refreshConfig
 * start asynchronous downloads. Each reply, or the bundled asset when the download fails or is not
 * a JSON array, is parsed into a map from upper-cased model name to SoundDSPGroup. The
 * set*DSPEffect methods read the selected enum from mSoundInfo, remove the DSPs of the group
 * applied before, then create, configure and add the new group's DSPs, storing their handles back
 * into that group. The setEffect overloads and resetEffect change the selection and call update
 * once afterwards.
 */
package com.torrono.tv.lib.fmod.effect;

import com.torrono.tv.lib.fmod.FModPlayApi;
import com.torrono.tv.lib.fmod.effect.bean.BeautySoundInfo;
import com.torrono.tv.lib.fmod.effect.bean.SoundDSP;
import com.torrono.tv.lib.fmod.effect.bean.SoundDSPEffect;
import com.torrono.tv.lib.fmod.effect.bean.SoundDSPGroup;
import com.torrono.tv.lib.fmod.effect.bean.SoundParameter;

import app.core.AppContext;
import app.network.HttpClient;
import app.network.callback.RequestCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectHelper {

	/**
	 * Holds the selected reverb, EQ and pitch types. The set*DSPEffect methods read these values
	 * rather than taking a type argument, so they must be set before those methods run.
	 */
	public BeautySoundInfo mSoundInfo = new BeautySoundInfo();

	/**
	 * Keyed by the entry's "effect-model" upper-cased. Each map is null until its first successful
	 * parse, and a later parse swaps in a whole new map instead of editing this one.
	 */
	public Map<String, SoundDSPGroup> mMapEffectReverbDefine;
	public Map<String, SoundDSPGroup> mMapEffectEQDefine;
	public Map<String, SoundDSPGroup> mMapEffectFunnyDefine;
	/**
	 * The group whose DSPs are on the player now. Its SoundDSP.instance handles are what the next
	 * apply removes, so replacing this field without removing them would leave those DSPs
	 * attached.
	 */
	public SoundDSPGroup mCurrentReverb;
	public SoundDSPGroup mCurrentEQ;
	public SoundDSPGroup mCurrentFunny;

	/**
	 * Base address for the downloads. The three file names below double as the asset names used
	 * for the local fallback.
	 */
	public static String URI_EFFECT_DEFINE = "http://cdn-rd.vas.example/test/beautify-sound/";
	public static String EFFECT_REVERB_FILENAME = "effect-reverb-define.json";
	public static String EFFECT_EQ_FILENAME = "effect-eq-define.json";
	public static String EFFECT_FUNNY_FILENAME = "effect-funny-define.json";

	public EffectHelper() {
		// Only starts the loads. The maps stay null until the callbacks run, so an effect applied
		// right after construction finds no group.
		refreshConfig();
	}

	/**
	 * Lookup is case-insensitive because both the keys and the query are upper-cased. For example,
	 * "Abc" and "ABC" hit the same entry. A null map or type gives null, which the callers treat
	 * as "apply nothing".
	 */
	private SoundDSPGroup getEffectEQ(String type) {
		if (mMapEffectEQDefine == null || type == null) return null;
		return mMapEffectEQDefine.get(type.toUpperCase());
	}

	private SoundDSPGroup getEffectFunny(String type) {
		if (mMapEffectFunnyDefine == null || type == null) return null;
		return mMapEffectFunnyDefine.get(type.toUpperCase());
	}

	private SoundDSPGroup getEffectReverb(String type) {
		if (mMapEffectReverbDefine == null || type == null) return null;
		return mMapEffectReverbDefine.get(type.toUpperCase());
	}

	/**
	 * The request is asynchronous. On failure, or an answer that is no JSON array, the bundled
	 * asset with the same file name is parsed instead. The file name picks the parser regardless
	 * of case, and an unknown name is ignored.
	 */
	private void initFromHttp(final String fileName) {
		HttpClient.get(URI_EFFECT_DEFINE + fileName, new RequestCallback() {

			@Override
			public void onError(Exception e) {
				if (EFFECT_REVERB_FILENAME.compareToIgnoreCase(fileName) == 0) {
					parseEffectReverb(readFromAssets(fileName));
				} else if (EFFECT_FUNNY_FILENAME.compareToIgnoreCase(fileName) == 0) {
					parseEffectFunny(readFromAssets(fileName));
				} else if (EFFECT_EQ_FILENAME.compareToIgnoreCase(fileName) == 0) {
					parseEffectEQ(readFromAssets(fileName));
				}
			}

			@Override
			public void onFinish(String response) {
				try {
					// Parsing here only validates the reply and the result is discarded. Anything
					// that is not a JSON array, such as an error page, is sent through onError so
					// the asset copy is used.
					new JSONArray(response);
				} catch (JSONException e) {
					onError(e);
					return;
				}
				if (EFFECT_REVERB_FILENAME.compareToIgnoreCase(fileName) == 0) {
					parseEffectReverb(response);
				} else if (EFFECT_FUNNY_FILENAME.compareToIgnoreCase(fileName) == 0) {
					parseEffectFunny(response);
				} else if (EFFECT_EQ_FILENAME.compareToIgnoreCase(fileName) == 0) {
					parseEffectEQ(response);
				}
			}
		});
	}

	private void parseEffectEQ(String json) {
		// An empty string is what readFromAssets returns on failure, so a missing asset leaves the
		// current map untouched.
		if (json == null || json.length() == 0) return;
		SoundDSPGroup dspGroup;
		// The old map is replaced once parsing ends. A parse error keeps the old map, and an empty
		// array leaves an empty map.
		Map<String, SoundDSPGroup> eqMap = new HashMap<>();
		try {
			// A missing key or wrong type anywhere below throws JSONException and abandons the
			// whole file, not just that entry, because getString and getJSONArray throw on a
			// missing key.
			JSONArray array = new JSONArray(json);
			if (array.length() == 0) {
				mMapEffectEQDefine = eqMap;
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				dspGroup = new SoundDSPGroup();
				dspGroup.name = obj.getString("effect-name");
				dspGroup.model = obj.getString("effect-model");
				// Entries with an empty model are dropped since they could never be looked up. A
				// duplicate model overwrites the earlier entry at the put below.
				if (dspGroup.model == null || dspGroup.model.length() == 0) continue;

				JSONArray aryDSP = obj.getJSONArray("effect-actions");
				//包含着多个sonudDSP
				if (aryDSP != null && aryDSP.length() > 0) {
					dspGroup.dsps = new SoundDSP[aryDSP.length()];
					for (int j = 0; j < aryDSP.length(); j++) {
						JSONObject objectDSP = aryDSP.getJSONObject(j);
						String dspType = objectDSP.getString("dsp-type");
						dspGroup.dsps[j] = new SoundDSP();
						// Zero until a set*DSPEffect call stores the handle returned by
						// createDSPByType.
						dspGroup.dsps[j].instance = 0;

						dspGroup.dsps[j].dsType = SoundDSPEffect.getDSPTypeFromString(dspType);
						JSONArray array2 = objectDSP.getJSONArray("parameters");
						if (array2 != null && array2.length() > 0) {
							dspGroup.dsps[j].sps = new SoundParameter[array2.length()];

							for (int k = 0; k < array2.length(); k++) {
								JSONObject objectSP = array2.getJSONObject(k);
								String index = objectSP.getString("index");

								dspGroup.dsps[j].sps[k] = new SoundParameter();
								// The parameter name is resolved against the DSP type, so dsType
								// has to be assigned first.
								dspGroup.dsps[j].sps[k].index = SoundDSPEffect.getParamIndexFromString(dspGroup.dsps[j].dsType, index);
								// A missing "value-type" falls back to "float". The raw value is
								// kept as read and only converted when the effect is applied.
								dspGroup.dsps[j].sps[k].value_type = objectSP.optString("value-type", "float");
								dspGroup.dsps[j].sps[k].value = objectSP.get("value");
							}
						}
					}
				}

				// The group object stored here is shared with mCurrent* after a lookup, so the
				// instance handles written during apply live in the map's entries.
				eqMap.put(dspGroup.model.toUpperCase(), dspGroup);
			}
			mMapEffectEQDefine = eqMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseEffectFunny(String json) {
		if (json == null || json.length() == 0) return;
		SoundDSPGroup dspGroup;
		Map<String, SoundDSPGroup> funnyMap = new HashMap<>();
		try {
			JSONArray array = new JSONArray(json);
			if (array.length() == 0) {
				mMapEffectFunnyDefine = funnyMap;
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				dspGroup = new SoundDSPGroup();
				dspGroup.name = obj.getString("effect-name");
				dspGroup.model = obj.getString("effect-model");

				// Same parsing rules as parseEffectEQ: one bad key aborts the file and keeps the
				// old map, and empty models are skipped.
				if (dspGroup.model == null || dspGroup.model.length() == 0) continue;

				JSONArray aryDSP = obj.getJSONArray("effect-actions");
				//包含着多个sonudDSP
				if (aryDSP != null && aryDSP.length() > 0) {
					dspGroup.dsps = new SoundDSP[aryDSP.length()];
					for (int j = 0; j < aryDSP.length(); j++) {
						JSONObject objectDSP = aryDSP.getJSONObject(j);
						String dspType = objectDSP.getString("dsp-type");
						dspGroup.dsps[j] = new SoundDSP();
						dspGroup.dsps[j].instance = 0;

						dspGroup.dsps[j].dsType = SoundDSPEffect.getDSPTypeFromString(dspType);
						JSONArray array2 = objectDSP.getJSONArray("parameters");
						if (array2 != null && array2.length() > 0) {
							dspGroup.dsps[j].sps = new SoundParameter[array2.length()];

							for (int k = 0; k < array2.length(); k++) {
								JSONObject objectSP = array2.getJSONObject(k);
								String index = objectSP.getString("index");

								dspGroup.dsps[j].sps[k] = new SoundParameter();
								dspGroup.dsps[j].sps[k].index = SoundDSPEffect.getParamIndexFromString(dspGroup.dsps[j].dsType, index);
								dspGroup.dsps[j].sps[k].value_type = objectSP.optString("value-type", "float");
								dspGroup.dsps[j].sps[k].value = objectSP.get("value");
							}
						}
					}
				}

				funnyMap.put(dspGroup.model.toUpperCase(), dspGroup);
			}
			mMapEffectFunnyDefine = funnyMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseEffectReverb(String json) {
		if (json == null || json.length() == 0) return;
		SoundDSPGroup dspGroup;
		Map<String, SoundDSPGroup> reverbMap = new HashMap<>();
		try {
			JSONArray array = new JSONArray(json);
			if (array.length() == 0) {
				mMapEffectReverbDefine = reverbMap;
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				dspGroup = new SoundDSPGroup();
				dspGroup.name = obj.getString("effect-name");
				dspGroup.model = obj.getString("effect-model");

				// Same rules as the EQ parser; only the target map differs.
				if (dspGroup.model == null || dspGroup.model.length() == 0) continue;

				JSONArray aryDSP = obj.getJSONArray("effect-actions");
				//包含着多个sonudDSP
				if (aryDSP != null && aryDSP.length() > 0) {
					dspGroup.dsps = new SoundDSP[aryDSP.length()];
					for (int j = 0; j < aryDSP.length(); j++) {
						JSONObject objectDSP = aryDSP.getJSONObject(j);
						String dspType = objectDSP.getString("dsp-type");
						dspGroup.dsps[j] = new SoundDSP();
						dspGroup.dsps[j].instance = 0;

						dspGroup.dsps[j].dsType = SoundDSPEffect.getDSPTypeFromString(dspType);
						JSONArray array2 = objectDSP.getJSONArray("parameters");
						if (array2 != null && array2.length() > 0) {
							dspGroup.dsps[j].sps = new SoundParameter[array2.length()];

							for (int k = 0; k < array2.length(); k++) {
								JSONObject objectSP = array2.getJSONObject(k);
								String index = objectSP.getString("index");

								dspGroup.dsps[j].sps[k] = new SoundParameter();
								dspGroup.dsps[j].sps[k].index = SoundDSPEffect.getParamIndexFromString(dspGroup.dsps[j].dsType, index);
								dspGroup.dsps[j].sps[k].value_type = objectSP.optString("value-type", "float");
								dspGroup.dsps[j].sps[k].value = objectSP.get("value");
							}
						}
					}
				}

				reverbMap.put(dspGroup.model.toUpperCase(), dspGroup);
			}
			mMapEffectReverbDefine = reverbMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines are joined without separators, which is harmless for JSON but would merge tokens split
	 * across lines.
	 */
	private String readFromAssets(String fileName) {
		String res = "";
		try (InputStreamReader inputReader = new InputStreamReader(AppContext.getContext().getResources().getAssets().open(fileName));
			 BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line;
			while ((line = bufReader.readLine()) != null) {
				res += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns "" on any I/O error, including a missing asset. The parsers treat that as
			// "nothing to load".
			return "";
		}

		return res;
	}

	/**
	 * Null-safe gate used by every apply method. Nothing touches the player unless this is true.
	 */
	public boolean isPlaying(FModPlayApi playApi) {
		if (playApi != null) {
			return playApi.isPlaying();
		}

		return false;
	}

	/**
	 * Starts three independent requests. They may finish in any order, and each one writes only
	 * its own map, so no ordering between them is required.
	 */
	public void refreshConfig() {
		initFromHttp(EFFECT_REVERB_FILENAME);
		initFromHttp(EFFECT_EQ_FILENAME);
		initFromHttp(EFFECT_FUNNY_FILENAME);
	}

	/**
	 * The stored types are reset even when nothing is playing, but the DSPs are only rebuilt while
	 * playing.
	 */
	public void resetEffect(FModPlayApi playApi) {
		if (mSoundInfo != null) {
			mSoundInfo.mEnumReverbType = BeautySoundInfo.ReverbType.YuanSheng;
			mSoundInfo.mEnumEQType = BeautySoundInfo.EQType.YuanSheng;
			mSoundInfo.mEnumPitchType = BeautySoundInfo.PitchType.YuanSheng;
		}

		if (isPlaying(playApi)) {
			setReverbDSPEffect(playApi);
			setEQDSPEffect(playApi);
			setFunnyDSPEffect(playApi);
			//给所有效果加进去后，进行更新
			playApi.update();
		}
	}

	public void setEQDSPEffect(FModPlayApi playApi) {
		if (!isPlaying(playApi)) return;

		if (mSoundInfo == null) return;

		// Removal uses the handles stored at the last apply. If the new lookup fails, the old DSPs
		// are still removed and nothing is added, so the chain ends up without EQ.
		if (mCurrentEQ != null && mCurrentEQ.dsps != null)
			//先删除之前的DSP效果
			for (int j = 0; j < mCurrentEQ.dsps.length; j++) {
				if (mCurrentEQ.dsps[j] != null)
					playApi.removeDSP(mCurrentEQ.dsps[j].instance);
			}

		// The enum's toString() is the lookup key and is upper-cased in getEffectEQ, so it must
		// match an "effect-model" value ignoring case.
		mCurrentEQ = getEffectEQ(mSoundInfo.mEnumEQType.toString());

		if (mCurrentEQ != null && mCurrentEQ.dsps != null && mCurrentEQ.dsps.length > 0) {
			SoundDSP dsp;
			SoundParameter sp;
			// Counts only DSPs actually added. For example, a group with two DSPs gives addDSP(0,
			// first) then addDSP(1, second).
			int dspIndex = 0;
			for (int i = 0; i < mCurrentEQ.dsps.length; i++) {
				dsp = mCurrentEQ.dsps[i];
				if (dsp == null) continue;

				dsp.instance = playApi.createDSPByType(dsp.dsType);

				if (dsp.sps != null && dsp.sps.length > 0) {
					//增加参数
					for (int j = 0; j < dsp.sps.length; j++) {
						sp = dsp.sps[j];
						if (sp == null) continue;

						// The raw value is converted as text according to value_type. A Float
						// result goes to setParameterFloat, an Integer to setParameterInt, and any
						// other result sets nothing.
						Object value = SoundDSPEffect.getDSPParamValue(sp.value_type, sp.value.toString());
						if (value instanceof Float) {
							playApi.setParameterFloat(dsp.instance, sp.index, (float) value);
						} else if (value instanceof Integer) {
							playApi.setParameterInt(dsp.instance, sp.index, (int) value);
						}
					}
				}

				// Handles are added in catalog order, starting from index 0 on every call.
				playApi.addDSP(dspIndex, dsp.instance);
				dspIndex++;
			}
		}
	}

	/**
	 * Works only while playing. Otherwise it returns before storing the type, so the selection
	 * stays unchanged. Picking the type already selected does nothing, even if its DSPs were never
	 * applied.
	 */
	public void setEffect(FModPlayApi playApi, BeautySoundInfo.ReverbType type) {
		if (!isPlaying(playApi)) return;

		if (mSoundInfo != null && mSoundInfo.mEnumReverbType != type) {
			mSoundInfo.mEnumReverbType = type;
			setReverbDSPEffect(playApi);
			//给所有效果加进去后，进行更新
			playApi.update();
		}
	}

	public void setFunnyDSPEffect(FModPlayApi playApi) {
		if (!isPlaying(playApi)) return;

		// Same remove-then-rebuild sequence as the EQ path, driven by the pitch type and the funny
		// map.
		if (mCurrentFunny != null && mCurrentFunny.dsps != null && mCurrentFunny.dsps.length > 0)
			//先删除之前的DSP效果
			for (int j = 0; j < mCurrentFunny.dsps.length; j++) {
				if (mCurrentFunny.dsps[j] != null)
					playApi.removeDSP(mCurrentFunny.dsps[j].instance);
			}

		// The lookup key is mEnumPitchType, so pitch choices select entries from the funny
		// catalog.
		mCurrentFunny = getEffectFunny(mSoundInfo.mEnumPitchType.toString());

		if (mCurrentFunny != null && mCurrentFunny.dsps != null && mCurrentFunny.dsps.length > 0) {
			SoundDSP dsp;
			SoundParameter sp;
			int dspIndex = 0;
			for (int i = 0; i < mCurrentFunny.dsps.length; i++) {
				dsp = mCurrentFunny.dsps[i];
				if (dsp == null) continue;

				//先创建DSP
				dsp.instance = playApi.createDSPByType(dsp.dsType);

				if (dsp.sps != null && dsp.sps.length > 0) {
					//增加参数
					for (int j = 0; j < dsp.sps.length; j++) {
						sp = dsp.sps[j];
						if (sp == null) continue;

						Object value = SoundDSPEffect.getDSPParamValue(sp.value_type, sp.value.toString());
						if (value instanceof Float) {
							playApi.setParameterFloat(dsp.instance, sp.index, (float) value);
						} else if (value instanceof Integer) {
							playApi.setParameterInt(dsp.instance, sp.index, (int) value);
						}
					}
				}

				playApi.addDSP(dspIndex, dsp.instance);
				dspIndex++;
			}
		}
	}

	/**
	 * Reverb counterpart of setEQDSPEffect. It uses mCurrentReverb and the reverb map, with the
	 * same handling of missing groups and parameter types.
	 */
	public void setReverbDSPEffect(FModPlayApi playApi) {
		if (!isPlaying(playApi)) return;

		if (mSoundInfo == null) return;

		if (mCurrentReverb != null && mCurrentReverb.dsps != null)
			//先删除之前的DSP效果
			for (int j = 0; j < mCurrentReverb.dsps.length; j++) {
				if (mCurrentReverb.dsps[j] != null)
					playApi.removeDSP(mCurrentReverb.dsps[j].instance);
			}

		// A type with no matching reverb entry leaves mCurrentReverb null, so the next call has
		// nothing to remove.
		mCurrentReverb = getEffectReverb(mSoundInfo.mEnumReverbType.toString());

		if (mCurrentReverb != null && mCurrentReverb.dsps != null && mCurrentReverb.dsps.length > 0) {
			SoundDSP dsp;
			SoundParameter sp;
			int dspIndex = 0;
			for (int i = 0; i < mCurrentReverb.dsps.length; i++) {
				dsp = mCurrentReverb.dsps[i];
				if (dsp == null) continue;

				dsp.instance = playApi.createDSPByType(dsp.dsType);

				if (dsp.sps != null && dsp.sps.length > 0) {
					//增加参数
					for (int j = 0; j < dsp.sps.length; j++) {
						sp = dsp.sps[j];
						if (sp == null) continue;

						Object value = SoundDSPEffect.getDSPParamValue(sp.value_type, sp.value.toString());
						if (value instanceof Float) {
							playApi.setParameterFloat(dsp.instance, sp.index, (float) value);
						} else if (value instanceof Integer) {
							playApi.setParameterInt(dsp.instance, sp.index, (int) value);
						}
					}
				}

				playApi.addDSP(dspIndex, dsp.instance);
				dspIndex++;
			}
		}
	}

	/**
	 * The EQ selection changes only while playing and only when it differs from the stored type.
	 * The rebuild is followed by one update.
	 */
	public void setEffect(FModPlayApi playApi, BeautySoundInfo.EQType type) {
		if (!isPlaying(playApi)) return;

		if (mSoundInfo != null && mSoundInfo.mEnumEQType != type) {
			mSoundInfo.mEnumEQType = type;
			setEQDSPEffect(playApi);
			//给所有效果加进去后，进行更新
			playApi.update();
		}
	}

	/**
	 * Pitch selection follows the same rules. The chosen type picks the group from the funny
	 * catalog, and update is called once after the rebuild.
	 */
	public void setEffect(FModPlayApi playApi, BeautySoundInfo.PitchType s) {
		if (!isPlaying(playApi)) return;

		if (mSoundInfo != null && mSoundInfo.mEnumPitchType != s) {
			mSoundInfo.mEnumPitchType = s;
			setFunnyDSPEffect(playApi);
			playApi.update();
		}
	}
}
