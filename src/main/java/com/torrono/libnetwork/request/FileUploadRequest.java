/*
 * Builds a multipart/form-data POST from the shared request state: every added param becomes a
 * text part and every file in fileList becomes a file part, posted to url on the builder that
 * getCall has already given the headers.
 */
package com.torrono.libnetwork.request;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @desc 文件上传请求
 */
public class FileUploadRequest<T> extends Request<T, FileUploadRequest> {

    public FileUploadRequest(String url, long tag) {
        super(url, tag);
    }

    /*
     *  @desc 构建OkHttp的Request
     */
    @Override
    public okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {

        // 上传文件不支持实体类参数
        if (objectParam != null) {
            // Only objectParam is rejected; jsonObjectParam is not read by this method.
            throw new RuntimeException("文件上传不支持实体类参数");
        }
        // 设置Body
        MultipartBody.Builder multibuilder = new MultipartBody.Builder();
        multibuilder.setType(MultipartBody.FORM);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            multibuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }

        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {

                // Every file shares partName and mediaType, so two images added under "file" give
                // two parts both named file, each with its own filename.
                RequestBody fileBody = RequestBody.create(mediaType, file);
                multibuilder.addFormDataPart(partName, file.getName(), fileBody);
            }
        }

        builder.url(url).post(multibuilder.build());
        // 返回构建后的Request
        return builder.build();
    }

}
