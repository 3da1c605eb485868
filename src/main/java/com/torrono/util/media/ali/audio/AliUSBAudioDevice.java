/*
 * Detects an external USB audio device by running a shell command that reads the ALSA USB audio
 * info file. It compares the output with a known internal-device string.
 */
package com.torrono.util.media.ali.audio;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AliUSBAudioDevice {

	private final static String TAG = "xhw";
	/**
	 * Expected output when only the internal device is listed, ending in the '-' that execCommand
	 * appends after each line.
	 */
	private final static String device_internal = "70451820 2 0-";

	/**
	 * Waits for the command, then joins stdout lines, each followed by '-'; a nonzero exit is only
	 * logged. Returns null if interrupted while waiting, and an IOException from exec or reading
	 * propagates.
	 */
	private static StringBuffer execCommand(String command) throws IOException {
		Runtime runtime = Runtime.getRuntime();
		Process proc = runtime.exec(command);
		StringBuffer stringBuffer=null;
		try {
			if (proc.waitFor() != 0) {
				Log.d(TAG, "exit value = " + proc.exitValue());
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			String line = null;
			stringBuffer = new StringBuffer();
			while ((line = in.readLine()) != null) {
				stringBuffer.append(line + "-");
			}
			in.close();
			Log.d(TAG, stringBuffer.toString());
		} catch (InterruptedException e) {
			Log.d(TAG, e.toString());
		} finally {
			proc.destroy();
		}
		return stringBuffer;
	}

	public static boolean isAvialable() {
		boolean ret = false;
		StringBuffer msg =null;
		try {
			msg = execCommand("cat /proc/asound/usb_audio_info");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != msg) {
			Log.d(TAG, "ali audio usb device:" + msg.toString());
			// Any output other than the exact internal string counts as available, including an
			// extra line or empty output. A failed command gives null and so false.
			if (!msg.toString().equals(device_internal)) {
				ret = true;
			}
		}
		return ret;
	}
}
