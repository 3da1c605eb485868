/*
 * Two GET calls whose address comes from the caller through @Url, so an absolute URL replaces the
 * client's base URL; each call adds method, platform, token and epg_url as query parameters.
 */
package com.torrono.tv.lib.core.net.service;

import com.torrono.tv.lib.core.net.response.area.ShanDongAuthRespone;
import com.torrono.tv.lib.core.net.response.area.ShanDongPlayUrlResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface ShanDongEpgService {

    @GET
    Observable<ShanDongAuthRespone> authOfShanDong(@Url String url, @Query("method") String method, @Query("platform") String platform,
                                                   @Query("token") String token, @Query("epg_url") String epgUrl, @Query("userid") String userid);

    /**
     * Takes the same query set as authOfShanDong, with playurl in place of userid.
     */
    @GET
    Observable<ShanDongPlayUrlResponse> getPlayUrlOfShanDong(@Url String url, @Query("method") String method, @Query("platform") String platform,
                                                             @Query("token") String token, @Query("epg_url") String epgUrl, @Query("playurl") String programUrl);

}
