/*
 * Holds five String values about an APK: a URL, a version, an update strategy, an update type and
 * a description. Each has a getter and setter, and toString lists all five.
 */
package com.obledex.lib.plugin.biz.bean;

public class Data {

    private String apkUrl;
    private String apkVersion;
    private String updateStrategy;
    private String updateType;
    private String description;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdateStrategy() {
        return updateStrategy;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdateStrategy(String updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order as "name:value". Unset fields show as "null", e.g.
        // "apkUrl:null, apkVersion:null, …".
        return "apkUrl:" + apkUrl + ", apkVersion:" + apkVersion + ", updateStrategy:" + updateStrategy + ", updateType:" + updateType + ", description:" + description;
    }
}
