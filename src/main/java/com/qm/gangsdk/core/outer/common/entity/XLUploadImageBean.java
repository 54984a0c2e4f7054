/*
 * Pairs an image URL with a user id; both are objects and read null until set.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 上传文件获取的图片地址
 */
public class XLUploadImageBean {
    private String iconurl;
    private Integer userid;

    public String getIconurl() {
        return iconurl;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }
}
