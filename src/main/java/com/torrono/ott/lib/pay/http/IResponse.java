package com.torrono.ott.lib.pay.http;

/** Reads an answer's content; returns 0 when it was read, an error code otherwise. */
public interface IResponse {
	int parse(String content);
}
