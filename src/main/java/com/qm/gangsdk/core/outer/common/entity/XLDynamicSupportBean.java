/*
 * Holds one entry of a post's support list: ids, the user's name and icon, and a creation time.
 * XLDynamicBean keeps a list of these in supportlist.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLDynamicSupportBean {

    private Integer actionid;
    private Integer supportid;
    private Integer userid;
    private String nickname;
    private String iconurl;
    /**
     * A String here, while the post and comment beans use a long for createtime.
     */
    private String createtime;

    public  Integer getActionid() { return actionid; }
    public Integer getSupportid() { return supportid; }
    public String getCreatetime() { return createtime; }
    public String getIconurl() { return iconurl; }
    public String getNickname() { return nickname; }
    public Integer getUserid() { return userid; }

    public void setActionid(Integer actionid) { this.actionid = actionid; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public void setIconurl(String iconurl) { this.iconurl = iconurl; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setSupportid(Integer supportid) { this.supportid = supportid; }
    public void setUserid(Integer userid) { this.userid = userid; }

    @Override
    public String toString() {
        // Leaves out userid, so two entries from different users with the same name print the same
        // apart from their ids.
        return "XLDynamicSupportBean{" +
                "actionid=" + actionid +
                ", supportid=" + supportid +
                ", nickname='" + nickname + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
