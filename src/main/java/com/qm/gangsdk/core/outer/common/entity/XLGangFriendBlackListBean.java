/*
 * Stores one list row as a plain mutable bean with six boxed fields, each with a getter and a
 * setter and no other logic. No field has an initializer, so every getter returns null until its
 * setter has run.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 黑名单列表的bean
 */
public class XLGangFriendBlackListBean {

    /**
     * Boxed Integer ids stay null when unset, and unboxing one into an int then throws
     * NullPointerException.
     */
    private Integer                      id;
    private Integer                      userid;
    private Integer                      friendid;
    private String                       iconurl;
    private String                       nickname;
    private String                       notename;

    public Integer getFriendid() {
        return friendid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public Integer getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotename() {
        return notename;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setFriendid(Integer friendid) {
        this.friendid = friendid;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

}
