package com.torrono.ott.lib.base.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** The app's own log, for problem reports. */
public class Logcat {
	public static class LorreRenLog {
		/** What the log holds now (logcat -d), one line a message; empty when it can't be read. */
		public static String getLog() {
			StringBuilder log = new StringBuilder();
			Process process = null;
			BufferedReader reader = null;
			try {
				process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time" });
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				for (String line; (line = reader.readLine()) != null;) {
					log.append(line).append('\n');
				}
			} catch (Exception e) {
				log.setLength(0);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ignored) {
					}
				}
				if (process != null) {
					process.destroy();
				}
			}
			return log.toString();
		}
	}
}
