/*
 * Fetches content over HTTP through one helper that opens a connection and returns its input
 * stream, or null when the URL is malformed or the connection fails. One overload reads that
 * stream line by line into a string. The other passes the stream to a FileUtils writer and reports
 * success as 0 and failure as -1. The line, buffer and reader are instance fields reused by every
 * text read, so one instance handles one read at a time.
 */
package com.torrono.ott.lib.base.common.comm.download;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {

    /**
     * Scratch state for the text overload, shared across calls; each call overwrites what an
     * earlier one left here.
     */
    String line = null;

    StringBuffer strBuffer = new StringBuffer();

    BufferedReader bufferReader = null;

    // 根据URL获取数据的内容
    public String downloadFiles(String urlStr) {
        // Clearing the buffer first keeps text from an earlier call out of this result.
        this.strBuffer.setLength(0);
        try {
            InputStream inputStream = this.getInputStreamFromUrl(urlStr);
            if (inputStream == null) {
                return "";
            }
            this.bufferReader = new BufferedReader(new InputStreamReader(
                    inputStream));
            while ((this.line = this.bufferReader.readLine()) != null) {
                // readLine strips line terminators, so each line gets '\n' appended again; a body
                // with lines "a" and "b" comes back as "a\nb\n".
                this.strBuffer.append(this.line + '\n');
            }
        } catch (Exception e) {
            // The marker goes after whatever was already read, so the caller gets the partial text
            // plus this suffix rather than an exception.
            this.strBuffer.append("something is wrong!!");
            System.out.println("读取数据异常:" + e);
        } finally {
            try {
                this.bufferReader.close();
            } catch (Exception e) {
                this.strBuffer.append("something is wrong!!");
                e.printStackTrace();
            }
        }
        return this.strBuffer.toString();

    }

    // 下载文件到本地SD卡所需要的路径，文件名和URL
    public int downloadFiles(String urlStr, String path, String fileName, Context con) {
        // The tag stays -1 unless the writer returns a file, so a null result and any exception
        // both report failure.
        int tag = -1;
        try {

            FileUtils fileUtils = new FileUtils(con);
            InputStream inputStream = this.getInputStreamFromUrl(urlStr);

            File resultFile = fileUtils.write2SDFromInput(fileName, path, inputStream);
            if (resultFile != null) {
                tag = 0;
            }
        } catch (Exception e) {
            System.out.println("读写数据异常:" + e);
        }

        return tag;
    }

    // 从URL获取到数据的InputStream
    public InputStream getInputStreamFromUrl(String urlStr) {
        InputStream inputStream = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            inputStream = urlConn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
