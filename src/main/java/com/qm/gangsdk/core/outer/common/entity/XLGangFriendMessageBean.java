/*
 * Holds one entry of a friend message list as a plain mutable bean, combining a friend's name and
 * icon fields with message text, type and createtime. Accessors only store and return values.
 * Every field is boxed or a String with no initializer, so each getter returns null until set.
 * toString exists for logging.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangFriendMessageBean {

    private Integer userid;
    private Integer friendid;
    private String  notename;
    private String  nickname;
    private String  message;
    private String  iconurl;
    private Long    createtime;
    private Integer messagetype;
    /**
     * istop is a boxed Integer, and no meaning is enforced for it here; any value, or null, can be
     * stored.
     */
    private Integer istop;
    /**
     * gameuserid is a String in this bean, while XLGangFriendChatMessageBean holds an Integer
     * under that name.
     */
    private String  gameuserid;

    public Long getCreatetime() {
        return createtime;
    }

    public Integer getFriendid() {
        return friendid;
    }

    public String getGameuserid() {
        return gameuserid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public Integer getIstop() {
        return istop;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMessagetype() {
        return messagetype;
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

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setFriendid(Integer friendid) {
        this.friendid = friendid;
    }

    public void setGameuserid(String gameuserid) {
        this.gameuserid = gameuserid;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIstop(Integer istop) {
        this.istop = istop;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessagetype(Integer messagetype) {
        this.messagetype = messagetype;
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

    @Override
    public String toString() {
        // Lists all ten fields in declaration order. istop and gameuserid are wrapped in single
        // quotes like the text fields, so an istop of 1 prints as istop='1'.
        return "XLGangFriendMessageBean{" +
                "userid=" + userid +
                ", friendid=" + friendid +
                ", notename='" + notename + '\'' +
                ", nickname='" + nickname + '\'' +
                ", message='" + message + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", createtime=" + createtime +
                ", messagetype=" + messagetype +
                ", istop='" + istop + '\'' +
                ", gameuserid='" + gameuserid + '\'' +
                '}';
    }
}
