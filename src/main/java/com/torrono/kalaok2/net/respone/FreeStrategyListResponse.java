package com.torrono.kalaok2.net.respone;

import java.util.List;

/**
 * One free strategy of gsg/free-strategy/list: the objects it covers (an empty list covers all of
 * objectType) and its scope, e.g. "firstN" with exactScopeLimit songs free.
 */
public class FreeStrategyListResponse {
    public boolean effective;
    public String objectType;
    public List<String> objectCodeList;
    public String exactScope;
    public int exactScopeLimit;

    public boolean isEffective() {
        return effective;
    }

    public String getObjectType() {
        return objectType;
    }

    public List<String> getObjectCodeList() {
        return objectCodeList;
    }

    public String getExactScope() {
        return exactScope;
    }

    public int getExactScopeLimit() {
        return exactScopeLimit;
    }

    @Override
    public String toString() {
        return "FreeStrategyListResponse{effective=" + effective + ", objectType='" + objectType
                + "', objectCodeList=" + objectCodeList + ", exactScope='" + exactScope
                + "', exactScopeLimit=" + exactScopeLimit + '}';
    }
}
