/*
 * Holds one log or notice entry: its text and a creation time, read and written only through plain
 * getters and setters.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 公会日志 / 公告
 */
public class XLGangLogBean {

    private String content;
    /**
     * Boxed Long, so it stays null until set.
     */
    private Long createtime;

    public String getContent() {
        return content;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }
}
