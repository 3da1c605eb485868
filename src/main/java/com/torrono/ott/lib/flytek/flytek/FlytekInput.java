/*
 * Wraps the iFlytek speech recognizer for Chinese dictation and forwards its events to an
 * IFlytekCallback. Construction runs init, which registers the app id and creates both the
 * recognizer and a PinyinHelper. startRecog clears earlier partial results, applies the settings
 * through setParam and begins listening. Each partial result is stored under its sequence number,
 * and all stored pieces are joined in arrival order. The joined text and its upper-cased pinyin
 * then go to the callback. release tears the recognizer down, and a later startRecog builds it
 * again.
 */
package com.torrono.ott.lib.flytek.flytek;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import app.voice.pinyin.PinyinHelper;
import com.torrono.ott.lib.voice.flytek.FlytekParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FlytekInput {
	/**
	 * These settings are static, so a setter called on any instance changes them for every
	 * instance; they take effect at the next startRecog, when setParam copies them into the
	 * recognizer.
	 */
	private static String APPID = "YOUR_APPID";
	private static String VAD_BOS = "1000";
	private static String VAD_EOS = "2000";
	private static String HAS_PUNCTUATION = "0";
	private static String ALLOW_DWA = "0";
	
	private Context mContext;
	private IFlytekCallback mFlytekCallback;

	private SpeechRecognizer mIat;
	/**
	 * LinkedHashMap keeps sequence numbers in insertion order, so joining the values rebuilds the
	 * sentence in the order the pieces arrived.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	/**
	 * Set by onEndOfSpeech and cleared by startRecog; handleResult reads it only when
	 * mOnlyNotifyAtEndOfSpeech is on.
	 */
	private boolean mIsEndOfSpeech = false;
	private boolean mOnlyNotifyAtEndOfSpeech = false;

	private PinyinHelper mPinyinHelper;

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// Zero means success; only failure codes reach the callback.
			if (code != 0) {
				if (mFlytekCallback != null) {
					mFlytekCallback.onFlytekInitError(code, "语音识别初始化异常.");
				}
			}
		}
	};

	private RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			if (mFlytekCallback != null) {
				mFlytekCallback.onFlytekBeginOfSpeech();
			}
		}

		@Override
		public void onError(SpeechError error) {
			if (mFlytekCallback != null) {
				// Concatenating with "" turns a null description into the text "null" instead of
				// passing null on.
				mFlytekCallback.onFlytekSpeechError(error.getErrorCode(), "" + error.getPlainDescription(true));
			}
		}

		@Override
		public void onEndOfSpeech() {
			mIsEndOfSpeech = true;
			if (mFlytekCallback != null) {
				mFlytekCallback.onFlytekEndOfSpeech();
			}
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// isLast is not consulted; every result, partial or final, goes through handleResult.
			handleResult(results);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			if (mFlytekCallback != null) {
				mFlytekCallback.onFlytekEvent(eventType, arg1, arg2, obj);
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			if (mFlytekCallback != null) {
				mFlytekCallback.onFlytekVolumeChanged(volume);
			}
		}
	};

	public FlytekInput(Context con) {
		mContext = con;

		init();
	}

	public FlytekInput(Context con, IFlytekCallback callback) {
		mContext = con;
		mFlytekCallback = callback;

		init();
	}

	public void setFlytekCallback(IFlytekCallback callback) {
		mFlytekCallback = callback;
	}

	/**
	 * mIat is null after release, so init runs again here before listening.
	 */
	public void startRecog() {
		if (mIat == null) {
			init();
		}
		// Cleared so that pieces from the previous utterance are not joined into this one.
		mIatResults.clear();
		mIsEndOfSpeech = false;
		setParam();
		int ret = 0;
		if (mIat != null) {
			ret = mIat.startListening(recognizerListener);
		}
		// A nonzero code from startListening is reported to the callback as a listen error.
		if (ret != 0) {
			if (mFlytekCallback != null) {
				mFlytekCallback.onFlytekListenError(ret, "开始进行识别出现异常.");
			}
		} 
	}

	public void stopRecog() {
		if (mIat != null) {
			mIat.stopListening();
		}
	}

	public void setTimeParams(String vadBos, String vadEos) {
		VAD_BOS = vadBos;
		VAD_EOS = vadEos;
	}

	public void setHasPunctuation(boolean enabled) {
		if (enabled) {
			HAS_PUNCTUATION = "1";
		} else {
			HAS_PUNCTUATION = "0";
		}
	}
	
	public void setDWA(boolean enabled) {
		if (enabled) {
			ALLOW_DWA = "1";
		} else {
			ALLOW_DWA = "0";
		}
	}

	public void setOnlyNotifyAtEndOfSpeech(boolean enabled) {
		mOnlyNotifyAtEndOfSpeech = enabled;
	}

	public void release() {
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
			// Nulling mIat lets startRecog detect the released state and re-create the recognizer.
			mIat = null;
		}

		// With the helper gone, handleResult sends nothing until init runs again.
		mPinyinHelper = null;
	}

	private void init() {
		SpeechUtility.createUtility(mContext, "appid=" + APPID);
		mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);

		mPinyinHelper = new PinyinHelper(mContext);
	}

	private void handleResult(RecognizerResult results) {
		String text = FlytekParser.parseIatResult(results.getResultString());
		// Results whose extracted text is empty are dropped and trigger no callback.
		if(TextUtils.isEmpty(text)){
			return;
		}
		// Stays the key when the result string is not valid JSON.
		String sn = "command";
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A repeated sequence number replaces its earlier text but keeps its position; e.g. sn 1
		// "你好" then sn 2 "世界" joins to "你好世界".
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		if (mPinyinHelper != null) {
			String pinyin = mPinyinHelper.convert(resultBuffer.toString());
			pinyin = pinyin.toUpperCase();
			// In end-only mode, results that arrive before onEndOfSpeech are stored but not sent;
			// the first result after it carries the whole joined text.
			if (mOnlyNotifyAtEndOfSpeech) {
				if (mIsEndOfSpeech) {
					if (mFlytekCallback != null) {
						mFlytekCallback.onFlytekSpeechResult(resultBuffer.toString(), pinyin);
					}
				}
			} else {
				if (mFlytekCallback != null) {
					mFlytekCallback.onFlytekSpeechResult(resultBuffer.toString(), pinyin);
				}
			}
		}
	}

	private void setParam() {
		if (mIat != null) {
			mIat.setParameter("params", null);

			// 设置听写引擎
			mIat.setParameter("engine_type", "cloud");
			// 设置返回结果格式
			mIat.setParameter("result_type", "json");

			// 设置语言
			mIat.setParameter("language", "zh_cn");

			// 设置语音前端点、后端点静音检测时间
			mIat.setParameter("vad_bos", VAD_BOS);
			mIat.setParameter("vad_eos", VAD_EOS);

			// 设置标点符号
			mIat.setParameter("asr_ptt", HAS_PUNCTUATION);

			// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
			mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
			mIat.setParameter("asr_dwa", ALLOW_DWA);
		}
	}
}
