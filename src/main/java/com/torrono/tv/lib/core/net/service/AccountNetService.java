/*
 * Declares the account HTTP calls as a Retrofit interface. Each method POSTs its request object as
 * the body to a path relative to the client's base URL and returns an RxJava Observable of the
 * parsed response. Creating a user and fetching user info share one response type; each of the
 * other three calls has its own.
 */
package com.torrono.tv.lib.core.net.service;

import com.torrono.tv.lib.core.net.request.AccountGetUidByThirdIdRequest;
import com.torrono.tv.lib.core.net.request.unite_account.AccountUserLoginRequest;
import com.torrono.tv.lib.core.net.request.unite_account.CheckBindRequest;
import com.torrono.tv.lib.core.net.request.unite_account.CreateUserRequest;
import com.torrono.tv.lib.core.net.request.unite_account.GetUserInfoRequest;
import com.torrono.tv.lib.core.net.response.unite_account.AccountUserLoginResponse;
import com.torrono.tv.lib.core.net.response.unite_account.CheckBindUserMapResponse;
import com.torrono.tv.lib.core.net.response.unite_account.CreateAccountUserInfoResponse;
import com.torrono.tv.lib.core.net.response.unite_account.GetUidByThirdIDResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * Retrofit.create builds the implementation at runtime. With the RxJava2 call adapter each
 * Observable is cold, so every subscription sends a fresh request, and HTTP or network failures
 * arrive through onError.
 */
public interface AccountNetService {

    /**
     * 用户新建
     * @param request
     * @return
     */
    @POST(value = "user/create")
    Observable<CreateAccountUserInfoResponse> requestAccountCreateUser(@Body CreateUserRequest request);

    /**
     * 获取用户信息
     * @param request 请求参数
     * @return
     */
    @POST(value = "user/get-user-info")
    Observable<CreateAccountUserInfoResponse> requestAccountGetUserInfo(@Body GetUserInfoRequest request);

    /**
     * 登录操作更换第三方用户 id
     * @param request
     * @return
     */
    @POST(value = "user/login-change-thirdId")
    Observable<AccountUserLoginResponse> requestAccountUserLogin(@Body AccountUserLoginRequest request);

    /**
     * 根据第三方 ID 查询绑定的平台用户 ID 数组
     * @param request
     * @return
     */
    @POST(value = "thrid/get-bindedUid-by-thirdId")
    Observable<GetUidByThirdIDResponse> requestAccountUIDByThirdId(@Body AccountGetUidByThirdIdRequest request);

    /**
     * 向中间件获取该设备绑定的用户信息
     * @param request
     * @return
     */
    @POST(value = "device/bind-list")
    Observable<CheckBindUserMapResponse> requestAccountCheckBind(@Body CheckBindRequest request);

}
