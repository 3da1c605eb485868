/*
 * Reads the body of an `HttpMessage`. When the raw byte body `mResponseResouce` is null, the
 * already-built `mResponseContent` string is used. Otherwise the bytes are read, through a GZIP
 * decoder when `mEncoding` equals "GZIP" in any case. A null message, or one carrying
 * `mHttpException`, yields null or no action rather than an exception. The string, XML and JSON
 * getters share that path; the remaining methods hand the possibly decompressed bytes to a file or
 * a stream.
 */
package com.torrono.ott.lib.universal.common.util;

import com.torrono.ott.lib.pay.http.HttpMessage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** 得到HttpMessage响应体 */
public class HttpMessageUtil {
	
	/**
	 * 获取HttpMessage之数据
	 */
	public static String getString(HttpMessage message) throws IOException{
		String responseContent = null;
		// `getString` and `getXml` run the same steps; neither checks the content type.
		if (message != null && message.mHttpException == null) {
			if (message.mResponseResouce == null) {
				responseContent = message.mResponseContent;
			} else {
				responseContent = getStringFromByte(message.mResponseResouce, message.mEncoding);
			}
		}
		return responseContent;
	}
	
	/**
	 * 获取HttpMessage之XML数据
	 */
	public static String getXml(HttpMessage message) throws IOException{
		String responseContent = null;
		if (message != null && message.mHttpException == null) {
			if (message.mResponseResouce == null) {
				responseContent = message.mResponseContent;
			} else {
				responseContent = getStringFromByte(message.mResponseResouce, message.mEncoding);
			}
		}
		return responseContent;
	}
	
	/**
	 * 获取HttpMessage之JSON数据
	 */
	public static JSONObject getJson(HttpMessage message) throws IOException, JSONException{
		JSONObject responseJson = null;
		if (message != null && message.mHttpException == null) {
			String jsonStr = null;
			if (message.mResponseResouce == null) {
				jsonStr = message.mResponseContent;
			} else {
				jsonStr = getStringFromByte(message.mResponseResouce, message.mEncoding);
			}
			// A null body gives a null `JSONObject`; text that is not a JSON object throws
			// `JSONException` to the caller.
			if(jsonStr != null) 
				responseJson = new JSONObject(jsonStr);
		}
		return responseJson;
	}
	
	/**
	 * 保存下载的文件资源到本地(如:jar包)
	 * @param message 响应体
	 * @param savePath 保存路径
	 */
	public static void saveMulitpartFile(HttpMessage message, String savePath) throws IOException{
		// Without a byte body nothing is written and no file is created.
		if(message == null || message.mHttpException != null || message.mResponseResouce == null)
			return;
		InputStream is = new ByteArrayInputStream(message.mResponseResouce);
		// Any `mEncoding` other than "GZIP" writes the bytes exactly as received.
		if ("GZIP".equalsIgnoreCase(message.mEncoding))
			is = new GZIPInputStream(is);
		// 写文件
		File file = new File(savePath);
		if (!file.exists())
			file.createNewFile();
		// Opening the stream truncates a file that already exists at `savePath`.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			byte[] buff = new byte[4096];
			int length;
			// The loop ends when `read` returns -1 at the end of the data; each pass copies up to
			// 4096 bytes.
			while ((length = is.read(buff, 0, buff.length)) > 0)
				fos.write(buff, 0, length);
			fos.flush();
		} finally {
			fos.close();
		}
		is.close();
	}
	
	/**
	 * 获取InputStream
	 */
	public static InputStream getInputStream(HttpMessage message) throws IOException{
		InputStream inputStream = null;
		// Returns null when there is no byte body; the caller owns the returned stream.
		if(message != null && message.mHttpException == null && message.mResponseResouce != null) {
			inputStream = new ByteArrayInputStream(message.mResponseResouce);
			if ("GZIP".equalsIgnoreCase(message.mEncoding))
				inputStream = new GZIPInputStream(inputStream);
		}
		return inputStream;
	}
	
	/**
	 * `mEncoding` only selects GZIP decoding; the reader uses the platform default charset to turn
	 * bytes into text.
	 */
	private static String getStringFromByte(byte[] resource, String encoding) throws IOException{
		String responseContent = null;;
		if (resource != null) {
			InputStream is = new ByteArrayInputStream(resource);
			if ("GZIP".equalsIgnoreCase(encoding))
				is = new GZIPInputStream(is);
			InputStreamReader isr = new InputStreamReader(is);
			StringBuffer sb = new StringBuffer();
			char[] buff = new char[4096];
			int length;
			// Text is collected in chunks of up to 4096 chars until `read` returns -1.
			while ((length = isr.read(buff, 0, buff.length)) > 0) {
				sb.append(buff, 0, length);
			}
			responseContent = sb.toString();
			isr.close();
			is.close();
		}
		return responseContent;
	}
}
