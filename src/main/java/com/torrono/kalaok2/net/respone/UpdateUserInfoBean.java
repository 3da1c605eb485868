package com.torrono.kalaok2.net.respone;

/**
 * Answer of blkg/user/sync-user-info; the program reads nothing from it.
 */
public class UpdateUserInfoBean {
}
