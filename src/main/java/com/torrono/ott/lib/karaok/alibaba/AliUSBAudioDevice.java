/*
 * Detects one expected USB audio device by running cat on /proc/asound/usb_audio_info. execCommand
 * joins each output line with a trailing "-" into a single string. isAvialable then compares that
 * whole string exactly against the fixed expected value.
 */
package com.torrono.ott.lib.karaok.alibaba;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AliUSBAudioDevice {
    private static final String TAG = "AliUSBAudio";

    // 期望的USB音频设备信息，每行以“-”结尾
    private static final String device_external = "70451820 2 0-";

    public static boolean isAvialable() {
        try {
            StringBuffer sb = execCommand("cat /proc/asound/usb_audio_info");
            if (sb != null) {
                // Exact equality needs the output to be just that one line, so any extra line
                // gives false.
                if (sb.toString().equals(device_external)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static StringBuffer execCommand(String command) throws IOException {
        Runtime runtime = Runtime.getRuntime();
        Process proc = runtime.exec(command);
        StringBuffer stringBuffer = null;
        try {
            // Waits for the process to exit before reading. A nonzero exit is only logged, and the
            // output is still read.
            if (proc.waitFor() != 0) {
                Log.d(TAG,"exit value = " + proc.exitValue());
            }
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(proc.getInputStream()));
            stringBuffer = new StringBuffer();
            String line = null;
            while ((line = in.readLine()) != null) {
                stringBuffer.append(line + "-");
            }
            in.close();

            Log.d(TAG,stringBuffer.toString());
        } catch (InterruptedException e) {
            Log.d(TAG,e.toString());
        } finally {
            proc.destroy();
        }
        return stringBuffer;
    }
}
