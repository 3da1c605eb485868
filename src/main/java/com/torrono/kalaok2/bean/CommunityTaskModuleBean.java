package com.torrono.kalaok2.bean;

import java.io.Serializable;

/**
 * One cell of the community task grid: its view type (0 sign-in module, 1 section title, 2 task)
 * and that type's payload.
 */
public class CommunityTaskModuleBean<T> implements Serializable {

    public int type;
    public T data;

    public CommunityTaskModuleBean(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
