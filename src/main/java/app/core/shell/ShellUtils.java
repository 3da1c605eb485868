/*
 * Runs external commands and reads Android system properties by starting child processes and
 * parsing their text output. execCommand hands each output line to a CommandCallback on the
 * calling thread and then calls onFinished from its finally block. getSystemProperties runs
 * getprop and keeps only the properties whose names contain one of the given filters.
 */
package app.core.shell;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;

public class ShellUtils {
    public static final String TAG="a";

    /**
     * Runs on the calling thread and blocks until output is read. An empty command returns without
     * calling onFinished. Without a callback, output is read and dropped and the command is waited
     * for.
     */
    public static  void execCommand(String command, final CommandCallback callback) {
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        if (TextUtils.isEmpty(command)) {
            return;
        }
        try {
            // The command is split on whitespace and run without a shell, so quoting, pipes and
            // redirection are not interpreted: "ls -l /sdcard" becomes the arguments ls, -l and
            // /sdcard.
            process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
            String line;
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Standard error is merged into standard output, so neither fills its pipe and blocks
            // the command while the other is read; lines of both go to onOutput as they come.
            while ((line = successReader.readLine()) != null) {
                if (callback != null) { // without one the output is read and dropped
                    callback.onOutput(line);
                }
            }
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = errorReader.readLine()) != null) {
                if (callback != null) {
                    callback.onOutput(line);
                }
            }
            // Waiting comes after the output is drained; a non-zero exit code only skips the log
            // line, and the callback is not given the code.
            if (process.waitFor() == 0) {
                Log.d(TAG,"cmd 【"+command+"】"+" exec success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                    if (successReader != null) {
                        successReader.close();
                    }
                    if(errorReader!=null){
                        errorReader.close();
                    }
                    process.destroy();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if(callback!=null){
                callback.onFinished();
            }
        }

    }

    public static HashMap<String,String> getSystemProperties(String... nameFilters) {
        InputStream inputStream = null;
        HashMap<String,String> properties=new HashMap<>();
        try {
            Process process = Runtime.getRuntime().exec("getprop");
            inputStream = process.getInputStream();
            BufferedReader lineNumberReader = new LineNumberReader(new InputStreamReader(inputStream));
            String line;
            while ((line = lineNumberReader.readLine()) != null) {
                // getprop prints lines like "[ro.x]: [1]": the separator is found at 5, the name
                // is taken from 1 to 5 (ro.x), and the value runs from 9 to one before the end
                // (1). Lines without the separator are skipped.
                int index = line.indexOf("]: [");
                if (index == -1) continue;
                String property_name = line.substring(1, index);
                String property_value = line.substring(index + 4, line.length() - 1);
                // Matching is by substring and the first matching filter wins; with no filters the
                // map stays empty.
                for (String filter:nameFilters){
                    if(property_name.contains(filter)){
                        properties.put(property_name,property_value);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        // A failure returns whatever properties were gathered before it, possibly none.
        e.printStackTrace();
        }
        return properties;
    }


    public interface CommandCallback {
        void onOutput(String line);

        void onFinished();
    }

}
