package com.obledex.lib.plugin.biz.bean;

/**
 * Only fixes the Response payload type to String and adds no members.
 */
public class TokenResponse extends Response<String> {
}
