/*
 * Serializable holder for the title, content, icon URL and numeric creation time of a message.
 * XLGangCenterMessageBean.getMessageBean fills it for every type except 1. Strings start empty and
 * createtime starts at 0, so fields are null only if a setter stores null.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.io.Serializable;

public class XLGangCenterMessageCommonBean implements Serializable {

    private long createtime = 0;
    private String iconurl = "";
    private String title = "";
    private String content = "";

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
