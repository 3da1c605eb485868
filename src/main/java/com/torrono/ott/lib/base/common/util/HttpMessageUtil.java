package com.torrono.ott.lib.base.common.util;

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

public class HttpMessageUtil {
	
	public static String getString(HttpMessage httpMessage) throws IOException {
		String content = null;
		if(httpMessage != null && httpMessage.mHttpException == null) {
			if(httpMessage.mResponseResouce == null) {
				content = httpMessage.mResponseContent;
			} else {
				content = getStringFromByte(httpMessage.mResponseResouce, httpMessage.mEncoding);
			}
		}
		return content;
	}
	
	public static String getXml(HttpMessage httpMessage) throws IOException {
		String content = null;
		if(httpMessage != null && httpMessage.mHttpException == null) {
			if(httpMessage.mResponseResouce == null) {
				content = httpMessage.mResponseContent;
			} else {
				content = getStringFromByte(httpMessage.mResponseResouce, httpMessage.mEncoding);
			}
		}
		return content;
	}
	
	public static JSONObject getJson(HttpMessage httpMessage) throws IOException, JSONException {
		JSONObject json = null;
		if(httpMessage != null && httpMessage.mHttpException == null) {
			String content = null;
			if(httpMessage.mResponseResouce == null) {
				content = httpMessage.mResponseContent;
			} else {
				content = getStringFromByte(httpMessage.mResponseResouce, httpMessage.mEncoding);
			}
			if(content != null) {
				json = new JSONObject(content);
			}
		}
		return json;
	}

	public static void saveMulitpartFile(HttpMessage httpMessage, String filePath) throws IOException {
		
		if(httpMessage != null && httpMessage.mHttpException == null && httpMessage.mResponseResouce != null) {
			
			final int LENGTH = 4096;
			InputStream in = new ByteArrayInputStream(httpMessage.mResponseResouce);
			if ("GZIP".equalsIgnoreCase(httpMessage.mEncoding)) {
				in = new GZIPInputStream(in);
			}
			File file = new File(filePath);
			if(!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(file);
			byte[] buff = new byte[LENGTH];
			int len = 0;
			while (true) {
				len = in.read(buff, 0, LENGTH);
				if (len <= 0) {
					break;
				}
				out.write(buff, 0, len);
			}
			out.flush();
			out.close();
			in.close();

		}
	}

	public static InputStream getInputStream(HttpMessage httpMessage) throws IOException {
		InputStream in = null;
		if (httpMessage != null && httpMessage.mHttpException == null && httpMessage.mResponseResouce != null) {
			in = new ByteArrayInputStream(httpMessage.mResponseResouce);
			if ("GZIP".equalsIgnoreCase(httpMessage.mEncoding)) {
				in = new GZIPInputStream(in);
			}
		}
		return in;
	}

	private static String getStringFromByte(byte[] responseBuff, String encoding) throws IOException {
		String result = null;
		if (responseBuff != null) {
			final int LENGTH = 4096;
			InputStream in = new ByteArrayInputStream(responseBuff);
			if ("GZIP".equalsIgnoreCase(encoding)) {
				in = new GZIPInputStream(in);
			}
			InputStreamReader reader = new InputStreamReader(in);
			StringBuffer stringBuffer = new StringBuffer();
			char[] charbuff = new char[LENGTH];
			int charlen = 0;
			while (true) {
				charlen = reader.read(charbuff, 0, LENGTH);
				if (charlen <= 0) {
					break;
				}
				stringBuffer.append(charbuff, 0, charlen);
			}
			result = stringBuffer.toString();
			reader.close();
			in.close();
		}
		return result;
	}

}
