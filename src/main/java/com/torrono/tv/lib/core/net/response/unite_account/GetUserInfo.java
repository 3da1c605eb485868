package com.torrono.tv.lib.core.net.response.unite_account;

/**
 * Declares no fields or methods and does not extend BaseResponse.
 */
public class GetUserInfo {
}
