/*
 * Holds one friend-list entry as a mutable bean whose accessors only store and return values, plus
 * a boolean selection flag and a toString for logging.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangFriendListBean {

    private Integer userid;
    private Integer friendid;
    private String  notename;
    private String  pinyin;
    private String  nickname;
    private String  iconurl;
    /**
     * gameuserid is a String here, whereas XLGangFriendChatMessageBean types the same-named field
     * as Integer, so values passed between the two need converting.
     */
    private String  gameuserid;
    private Integer gameid;
    /**
     * isChecked is a primitive boolean, so it starts false. Its accessors are isChecked and
     * setChecked, following the JavaBean naming for a boolean property named checked.
     */
    private boolean isChecked;

    public Integer getFriendid() {
        return friendid;
    }

    public String getGameuserid() {
        return gameuserid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotename() {
        return notename;
    }

    public String getPinyin() {
        return pinyin;
    }

    public Integer getUserid() {
        return userid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints the seven fields from userid through gameuserid in declaration order, quoting the
        // String ones except gameuserid; gameid and isChecked are not included.
        return "XLGangFriendListBean{" +
                "userid=" + userid +
                ", friendid=" + friendid +
                ", notename='" + notename + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", nickname='" + nickname + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", gameuserid=" + gameuserid +
                '}';
    }
}
