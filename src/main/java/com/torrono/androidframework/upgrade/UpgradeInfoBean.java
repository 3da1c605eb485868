/*
 * Holds upgrade details, namely the download URL, version, description, update strategy and type,
 * as plain strings that can be serialized, with getters and setters over public fields.
 */
package com.torrono.androidframework.upgrade;

import java.io.Serializable;

public class UpgradeInfoBean implements Serializable {

    /**
     * No parsing or checking happens here; every field is a raw string and may be null until set.
     */
    public String updateStrategy;
    public String updateType;
    public String apkUrl;
    public String apkVersion;
    public String description;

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

    /**
     * Lists all five fields; unset ones print as null, since string concatenation renders null
     * references that way.
     */
    @Override
    public String toString() {
        return "UpgradeInfoBean{" +
                "apkUrl='" + apkUrl + '\'' +
                ", updateStrategy='" + updateStrategy + '\'' +
                ", updateType='" + updateType + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
