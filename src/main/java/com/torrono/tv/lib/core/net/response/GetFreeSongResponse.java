/*
 * Response that adds no fields of its own to BaseResponse.
 */
package com.torrono.tv.lib.core.net.response;

public class GetFreeSongResponse extends BaseResponse {
}
