package com.torrono.ott.lib.universal.common.download;

/** Receives a JSON download's answer or error. */
public interface IJsonDownloadCallback {
	void jsonGetDownloadResponse(String response);

	void jsonPostDownloadResponse(String response);

	void jsonDownloadException(String message);
}
