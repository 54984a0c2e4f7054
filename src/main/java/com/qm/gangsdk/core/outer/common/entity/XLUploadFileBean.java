/*
 * Holds the address returned for a file once it has been uploaded.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 上传文件后的地址
 */
public class XLUploadFileBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
