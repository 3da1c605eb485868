/*
 * Names the three ways a PK contest can be started.
 */
package com.torrono.kalaok2.enums;

public enum PkType {
    /**
     * 在线好友PK
     */
    PK_TYPE_ONLINE,
    /**
     * 榜单PK
     */
    PK_TYPE_RANK,
    /**
     * 社区发起PK
     */
    PK_TYPE_COMMUNITY,
}
