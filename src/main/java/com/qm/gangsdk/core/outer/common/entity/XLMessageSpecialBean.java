/*
 * Carries four text fields for a special message, such as a game invite, and prints all of them in
 * toString.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 特殊消息（游戏邀请等）
 */
public class XLMessageSpecialBean {

    private String title;
    private String content;
    private String icon;
    private String alert;

    public String getAlert() {
        return alert;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Builds one line like XLMessageSpecialBean{title='a', content='b', icon='null',
        // alert='null'}; a null field prints as the word null through string concatenation.
        return "XLMessageSpecialBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", icon='" + icon + '\'' +
                ", alert='" + alert + '\'' +
                '}';
    }
}
