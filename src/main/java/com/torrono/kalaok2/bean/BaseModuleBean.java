/*
 * Generic serializable wrapper that pairs one payload with its screen index, a browse code, an
 * item type and a free-form map of extras. Subclasses such as GroupModuleBean fill the browse code
 * and item type from the payload. Callers store extra values with putExtra and read them back with
 * extraContainsKey and getExtraByKey.
 */
package com.torrono.kalaok2.bean;

import java.io.Serializable;
import java.util.HashMap;

public class BaseModuleBean<T> implements Serializable {

    public int screenIndex;
    public T data;
    public String browseCode;
    public String itemType;
    /**
     * Starts with capacity zero and grows on the first put. Values are untyped, so readers cast
     * what getExtraByKey returns, and an absent key and a key mapped to null both return null
     * there.
     */
    public HashMap<String, Object> extra = new HashMap<>(0);

    public BaseModuleBean(int screenIndex, T data) {
        this.screenIndex = screenIndex;
        this.data = data;
    }

    public boolean extraContainsKey(String key) {
        return extra.containsKey(key);
    }

    public String getBrowseCode() {
        return browseCode;
    }

    public T getData() {
        return data;
    }

    public Object getExtraByKey(String key) {
        return extra.get(key);
    }

    public String getItemType() {
        return itemType;
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public void putExtra(String key, Object obj) {
        extra.put(key, obj);
    }


    public void setBrowseCode(String browseCode) {
        this.browseCode = browseCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    @Override
    public String toString() {
        // The payload is printed under the label mGroup.
        return "ModuleBean{" +
                "screenIndex=" + screenIndex +
                ", browseCode='" + browseCode + '\'' +
                ", mGroup=" + data +
                ", itemType=" + itemType +
                '}';
    }
}
