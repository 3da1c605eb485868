/*
 * Downloads a karaoke script and turns each line containing "karaoke.add" into a KscLineInfo. The
 * constructor returns at once, and a background thread reads the response line by line into the
 * shared mLine field. For each line, the helper steps read that field in order: times,
 * per-character numbers, then text. Each result is appended to the list getLyricsList returns, so
 * that list keeps growing after construction.
 */
package com.torrono.ott.lib.media.grade;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KscParser {

	private List<KscLineInfo> mLyricsList = new ArrayList<KscLineInfo>();
	private KscLineInfo mKscLineInfo = null;
	private String mLine = null;

	public KscParser(final String kscurl) {
		new Thread(new Runnable() {
			public void run() {
				URL url;
				HttpURLConnection conn = null;
				try {
					url = new URL(kscurl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					InputStream is = conn.getInputStream();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is, "UTF-8"));
					// mLine is a field so the helper methods can read the current line without
					// parameters; it is cleared after each line.
					while ((mLine = br.readLine()) != null) {
						Log.i("info", "line:" + mLine);
						if (mLine.contains("karaoke.add")) {
							ParserLyricsLine();
						}
						mLine = null;
					}
				} catch (MalformedURLException e) {
					Log.i("info", "解析歌词错误");
					e.printStackTrace();
				} catch (IOException e) {
					Log.i("info", "解析歌词错误");
					e.printStackTrace();
				}
				if (conn != null)
					conn.disconnect();
			}
		}).start();
	}

	private void ParserLyricsLine() {
		mKscLineInfo = new KscLineInfo();
		getTime();
		getWord();
		// The line is appended even when some patterns miss, leaving its times null or its lists
		// empty.
		mLyricsList.add(mKscLineInfo);
	}

	private void getTime() {
		beginAndoverTime();
		singleTime();
	}

	private void beginAndoverTime() {
		// The greedy .+ pushes the second group to the last time on the line, so start is the
		// first time and end the last; the unescaped dots match any character.
		String pattern = "(\\d+:\\d+.\\d+.\\d+).+\\b(\\d+:\\d+.\\d+.\\d+)";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(mLine);
		if (m.find()) {
			int start = timeStrParserInteger(m.group(1));
			int end = timeStrParserInteger(m.group(2));
			mKscLineInfo.setStarTime(start);
			mKscLineInfo.setEndTime(end);
		} else {
			System.out.println("NO MATCH");
		}
	}

	private void singleTime() {
		// Takes the first quoted run of comma-terminated numbers, so a final number without a comma is
		// left out: "100,200,300" yields [100, 200].
		String pattern = "(?<=')(\\d+,)+";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(mLine);
		if (m.find()) {
			String[] sigleTime = m.group(0).split(",");
			for (int i = 0; i < sigleTime.length; i++) {
				int sigletime = Integer.parseInt(sigleTime[i]);
				mKscLineInfo.getSignlWordsTime().add(sigletime);
			}
		} else {
			System.out.println("NO MATCH");
		}
	}

	private void getWord() {
		// Takes the first run after a quote made of letters, spaces, dots, asterisks and CJK
		// ideographs, drops spaces and the quote, and stores one entry per character: "'Hi you"
		// gives H, i, y, o, u.
		String pattern = "\'[.a-z*A-Z *\\u4e00-\\u9fa5]+";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(mLine);
		if (m.find()) {
			String str = m.group(0).replace(" ", "").replace("\'", "");
			Log.i("info", "word:" + str);
			for (int i = 0; i < str.length(); i++) {
				mKscLineInfo.getWords().add(String.valueOf(str.charAt(i)));
			}
		} else {
			System.out.println("NO MATCH");
		}
	}

	/**
	 * "01:02.345" splits into 01, 02, 345 and gives (60 + 2) * 1000 = 62000; the fraction is
	 * parsed but not added, so results are whole seconds. Any other part count returns -1.
	 */
	private Integer timeStrParserInteger(String time) {
		Integer integer = -1;
		String[] timedata = time.replace(":", ".").replace(".", "@").split("@");
		if (timedata.length == 3) {
			int m = Integer.parseInt(timedata[0]);
			int s = Integer.parseInt(timedata[1]);
			int ms = Integer.parseInt(timedata[2]);
			integer = ((m * 60) + s) * 1000;
		}
		return integer;
	}

	public List<KscLineInfo> getLyricsList() {
		return mLyricsList;
	}

}
