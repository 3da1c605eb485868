package com.torrono.track.log.bean;

/**
 * <p>
 * 描述：设备启动埋点数据对象
 * </p>
 */
public class LogDeviceStartupBean extends BaseInfoBean {
    // 应用版本号
    public String apkVersion;
    // 端来源
    public String platform;
    // 进入来源
    public String entry;
    // 品牌
    public String brand;
    // 厂商
    public String manufacturer;
    // 型号
    public String model;
    // MAC地址
    public String mac;
    // 设备IMEI
    public String imei;
    // IP地址
    public String ip;
    // 包名
    public String packageName;
    // 分辨率
    public String resolution;
    // 系统版本号
    public int sdkVersionCode;
    // 系统版本名
    public String sdkVersionName;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }
}
