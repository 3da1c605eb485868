/*
 * Parses LRC lyrics from an http(s) address or a local file into a LyricsInfo. The network path
 * reads UTF-8 on a new thread and returns at once, while the file path reads GB2312 on the calling
 * thread and is complete on return. Every line goes through parserLine, which stores header tags
 * as title, artist, album and offset. It records timed lines under their text, and every timestamp
 * also goes into a flat list. After a full network read, a message to mHandler logs what was
 * collected on the handler's thread.
 */
package com.torrono.ott.lib.media.grade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcLyricsParser {

	private LyricsInfo mLyricsInfo = null;
	/**
	 * Handler() binds to the Looper of the thread that constructs the parser, so that thread needs
	 * a Looper; test runs there after ByNet finishes.
	 */
	private Handler	mHandler = new Handler() {
		public void handleMessage(Message msg) {
			test();
		}
	};

	private String PREFIX_TI = "ti";
	private String PREFIX_AR = "ar";
	private String PREFIX_AL = "al";
	private String PREFIX_OFFSET = "offset";

	private String[] mLyrics = { "[ti:十年]", "[ar:陈奕迅]", "[al:204332]",
			"[offset:0]", "[00:15.87]如果那两个字没有颤抖", "[00:19.51]我不会发现我难受",
			"[00:22.78]怎么说出口", "[00:26.33]也不过是分手",
			"[00:31.42]如果对于明天没有要求", "[00:35.27]牵牵手就像旅游",
			"[00:38.12]成千上万个门口", "[00:42.18]总有一个人要先走",
			"[00:47.81]怀抱既然不能逗留", "[00:51.31]何不在离开的时候",
			"[00:54.11]一边享受 一边泪流", "[01:01.34]十年之前", "[01:03.35]我不认识你 你不属于我",
			"[01:07.01]我们还是一样", "[01:09.54]陪在一个陌生人左右",
			"[01:13.48]走过渐渐熟悉的街头", "[01:16.81]十年之后", "[01:18.82]我们是朋友 还可以问候",
			"[01:22.54]只是那种温柔", "[01:25.08]再也找不到拥抱的理由",
			"[01:28.89]情人最后难免沦为朋友", "[01:57.73]怀抱既然不能逗留",
			"[02:00.87]何不在离开的时候", "[02:03.81]一边享受 一边泪流", "[02:11.03]十年之前",
			"[02:12.91]我不认识你 你不属于我", "[02:16.73]我们还是一样",
			"[02:19.30]陪在一个陌生人左右", "[02:23.08]走过渐渐熟悉的街头", "[02:26.39]十年之后",
			"[02:28.50]我们是朋友 还可以问候", "[02:32.13]只是那种温柔", "[02:34.67]再也找不到拥抱的理由",
			"[02:38.51]情人最后难免沦为朋友", "[02:48.59]直到和你做了多年朋友",
			"[02:52.80]才明白我的眼泪", "[02:55.65]不是为你而流",
			"[02:59.46]也为别人而流" };

	private String mFilepathOrUrl;

	public LrcLyricsParser(String FilepathOrUrl) {
		mFilepathOrUrl = FilepathOrUrl;
		mLyricsInfo = new LyricsInfo();
	}

	private void test() {
		Log.i("geci", "ti：" + mLyricsInfo.getTi());
		Log.i("geci", "ar：" + mLyricsInfo.getAr());
		Log.i("geci", "al：" + mLyricsInfo.getAl());
		Log.i("geci", "offset：" + mLyricsInfo.getOffset());

		for (Map.Entry<String, List<Integer>> entry : mLyricsInfo.getLineInfo()
				.entrySet()) {
			Log.i("geci", "key:" + entry.getKey());
			List<Integer> time = entry.getValue();
			for (int i = 0; i < time.size(); i++) {
				Log.i("geci", i + ":" + time.get(i));
			}
		}
	}

	public void parser() {
		// Only http and https addresses are fetched over the network.
		if (mFilepathOrUrl.startsWith("http://") || mFilepathOrUrl.startsWith("https://")) {
			Log.i("info", "ByNet");
			ByNet();
		} else {
			Log.i("info", "ByFile");
			ByFile();
		}
	}

	private void parserLine(String line) {
		// Tag test: a line with a "[ti:", "[ar:", "[al:" or "[offset:" tag goes to getPrefix and
		// gets no timing entry.
		if (isHeader(line)) {
			getPrefix(line);
		} else {
			// Keyed by lyric text, so a repeated line adds its timing to the earlier entry, and
			// lines with no text share the key "null".
			putLine(line);
		}
	}

	private boolean isHeader(String line) {
		return line.contains("[" + PREFIX_TI + ":")
				|| line.contains("[" + PREFIX_AR + ":")
				|| line.contains("[" + PREFIX_AL + ":")
				|| line.contains("[" + PREFIX_OFFSET + ":");
	}

	private void putLine(String line) {
		String word = getWord(line);
		List<Integer> times = getTime(line);
		List<Integer> old = mLyricsInfo.getLineInfo().get(word);
		if (old != null) {
			old.addAll(times);
		} else {
			mLyricsInfo.getLineInfo().put(word, times);
		}
	}

	private void getPrefix(String line) {
		// Only the piece between the first and second colon is kept: "[ti:a:b]" gives "a" and
		// "[offset:0]" gives 0. A non-numeric offset throws NumberFormatException.
		String[] prefix = line.split(":");
		String right = prefix[1].replace("]", "");
		Log.i("info", line);
		if (line.contains("[" + PREFIX_TI + ":")) {
			mLyricsInfo.setTi(right);
		} else if (line.contains("[" + PREFIX_AR + ":")) {
			mLyricsInfo.setAr(right);
		} else if (line.contains("[" + PREFIX_AL + ":")) {
			mLyricsInfo.setAl(right);
		} else if (line.contains("[" + PREFIX_OFFSET + ":")) {
			mLyricsInfo.setOffset(Integer.parseInt(right));
		}
	}

	private List<Integer> getTime(String line) {
		Matcher rangeMatcher = null;
		Matcher singleMatcher = null;
		// Dots here match any character, and the two between groups let back-to-back tags match:
		// "[00:15.87][00:19.51]" gives 15870 and 19510.
		String rangePattern = "(\\d+.\\d+.\\d+)..(\\d+.\\d+.\\d+)";
		String singlePattern = "(\\d+.\\d+.\\d+)";
		List<Integer> timeList = new ArrayList<Integer>();
		Pattern rangeCompiled = Pattern.compile(rangePattern);
		rangeMatcher = rangeCompiled.matcher(line);
		if (rangeMatcher.find()) {
			Log.i("info", "匹配括号(1)--->" + rangeMatcher.group(1)
					+ "     匹配第括号(2)--->" + rangeMatcher.group(2));
			timeList.add(timeStrParserInteger(rangeMatcher.group(1)));
			timeList.add(timeStrParserInteger(rangeMatcher.group(2)));
			// Every time found also goes into the flat list in reading order, so that list holds
			// the timestamps of all lines, repeats included.
			mLyricsInfo.getTime().add(timeList.get(0));
			mLyricsInfo.getTime().add(timeList.get(1));
		} else {
			Pattern singleCompiled = Pattern.compile(singlePattern);
			singleMatcher = singleCompiled.matcher(line);
			if (singleMatcher.find()) {
				Log.i("info", "匹配括号(1)：" + singleMatcher.group());
				timeList.add(timeStrParserInteger(singleMatcher.group()));
				mLyricsInfo.getTime().add(
						timeStrParserInteger(singleMatcher.group()));
			} else {
				// With no time the list stays empty, and putLine still stores or extends the entry
				// for the text.
				Log.e("info", "getTime 匹配失败");
			}
		}
		return timeList;
	}

	private String getWord(String line) {
		String s = null;
		// Matches from the first ']' followed by a letter, digit or CJK ideograph to the end of
		// the line, then strips every ']': "[00:15.87][00:19.51]text" skips the first bracket and
		// gives "text".
		String Regexp = "][a-zA-Z0-9\\u4e00-\\u9fa5].+";
		Pattern p = Pattern.compile(Regexp);
		Matcher m = p.matcher(line);
		if (m.find()) {
			Log.i("info", "歌词:" + m.group());
			s = m.group();
			s = s.replace("]", "");
		} else
			s = "null";

		return s;
	}

	/**
	 * "00:15.87" becomes "00@15@87", giving 15870; the fraction is scaled by its digit count.
	 */
	private Integer timeStrParserInteger(String time) {
		Integer integer = -1;
		String[] timedata = time.replace(":", ".").replace(".", "@").split("@");
		if (timedata.length == 3) {
			int m = Integer.parseInt(timedata[0]);
			int s = Integer.parseInt(timedata[1]);
			int ms = Integer.parseInt(timedata[2]);
			// A two-digit 87 adds 870 ms and a three-digit 875 adds 875 ms.
			integer = ((m * 60) + s) * 1000
					+ ms * 1000 / (int) Math.pow(10, timedata[2].length());
		}
		return integer;
	}

	private void ByNet() {
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL(mFilepathOrUrl);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					con.setConnectTimeout(5000);
					con.setRequestMethod("GET");
					InputStream is = con.getInputStream();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is, "UTF-8"));
					String Line = "";
					while ((Line = br.readLine()) != null) {
						Log.i("info", "歌词：" + Line);
						parserLine(Line);
					}
					// Sent only after the whole body is read; a bad URL or an IOException skips
					// it, so test never runs after a failed download.
					mHandler.sendEmptyMessage(1);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void ByFile() {
		File file;
		// A missing file leaves mLyricsInfo as it was, with nothing logged.
		if ((file = isLrcFileExists(mFilepathOrUrl)) != null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				BufferedReader br = new BufferedReader(new InputStreamReader(
						fis, "GB2312"));
				String Line = "";
				while ((Line = br.readLine()) != null) {
					parserLine(Line);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private File isLrcFileExists(String LrcFileName) {
		File file = new File(LrcFileName);
		if (!file.exists())
			file = null;
		return file;
	}

	/**
	 * Returns the live object, which a network parse may still be filling on its reading thread.
	 */
	public LyricsInfo getmLyricsInfo() {
		return mLyricsInfo;
	}
}
