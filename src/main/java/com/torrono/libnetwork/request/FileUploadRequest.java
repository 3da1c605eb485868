package com.torrono.libnetwork.request;

import f.a0;
import f.b0;
import f.x;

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
    public a0 generateRequest(a0.a_2 builder) {

        // 上传文件不支持实体类参数
        if (objectParam != null) {
            // Only params and files can become form parts; jsonObjectParam is not read here
            // either.
            throw new RuntimeException("文件上传不支持实体类参数");
        }
        // 设置Body
        x.a_2 multibuilder = new x.a_2();
        multibuilder.a(x.f_4);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values are sent as their String.valueOf text, e.g. 3 becomes "3".
            multibuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
        }

        if (fileList != null && fileList.size() > 0) {
            // Every file shares partName and mediaType and keeps its own name as the filename.
            for (File file : fileList) {

                b0 fileBody = b0.create(mediaType, file);
                multibuilder.a(partName, file.getName(), fileBody);
            }
        }

        builder.b(url).b(multibuilder.a());
        // 返回构建后的Request
        return builder.a();
    }

}
