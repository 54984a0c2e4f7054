/*
 * Holds descriptive data about an app: a numeric id, name, info text and icon, plus separate
 * package names and download URLs for iOS and Android. It offers only getters and setters, with no
 * toString.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGameInfoBean {

    /**
     * The only boxed field, so a missing id is null rather than 0.
     */
    private Integer appid;
    private String appinfo;
    private String appname;
    private String iospackage;
    /**
     * Each platform's package name has its own field, and so does each platform's download URL;
     * setting one platform leaves the other unchanged.
     */
    private String androidpackage;
    private String iosdownloadurl;
    private String androiddownloadurl;
    private String appicon;

    public String getAndroiddownloadurl() {
        return androiddownloadurl;
    }

    public String getAndroidpackage() {
        return androidpackage;
    }

    public String getAppicon() {
        return appicon;
    }

    public Integer getAppid() {
        return appid;
    }

    public String getAppinfo() {
        return appinfo;
    }

    public String getAppname() {
        return appname;
    }

    public String getIosdownloadurl() {
        return iosdownloadurl;
    }

    public String getIospackage() {
        return iospackage;
    }

    public void setAndroiddownloadurl(String androiddownloadurl) {
        this.androiddownloadurl = androiddownloadurl;
    }

    public void setAndroidpackage(String androidpackage) {
        this.androidpackage = androidpackage;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public void setAppid(Integer appid) {
        this.appid = appid;
    }

    public void setAppinfo(String appinfo) {
        this.appinfo = appinfo;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setIosdownloadurl(String iosdownloadurl) {
        this.iosdownloadurl = iosdownloadurl;
    }

    public void setIospackage(String iospackage) {
        this.iospackage = iospackage;
    }
}
