package com.torrono.tv.lib.log.http;

import android.content.Context;

import com.torrono.tv.lib.log.Printer;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the zipped logs.
 */
public class HttpUtils {

    /** Posts the file as the multipart part "file" under the given name, on the calling thread. */
    public static void postUploadZipFile(Context context, String url, File zipFile, String fileName) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/zip"), zipFile))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Printer.println("日志上传结果：" + response.code());
        } catch (IOException e) {
            Printer.println("日志上传失败：" + e.getMessage());
        }
    }
}
