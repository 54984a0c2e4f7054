/*
 * Holds one comment on a post: its own ids, the author's id, name and icon, and a second id, name
 * and icon group under the ref prefix. XLDynamicBean keeps a list of these in commentlist.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLDynamicCommentBean {

    /**
     * The id fields are Integer and stay null when unset.
     */
    private Integer actionid;
    private Integer commentid;
    private Integer userid;
    private Integer refuserid;
    private String comment;
    /**
     * A primitive long here, while XLDynamicSupportBean keeps createtime as a String; code that
     * handles both must convert.
     */
    private long createtime;
    private String nickname;
    private String iconurl;
    private String refnickname;
    /**
     * refnickname and reficonurl pair with refuserid in the same way that nickname and iconurl
     * pair with userid.
     */
    private String reficonurl;

    public Integer getActionid() { return actionid; }
    public Integer getCommentid() { return commentid; }
    public String getComment() {
        return comment;
    }
    public long getCreatetime() { return createtime; }
    public String getIconurl() { return iconurl; }
    public String getNickname() { return nickname; }
    public String getReficonurl() { return reficonurl; }
    public String getRefnickname() { return refnickname; }
    public Integer getRefuserid() { return refuserid; }
    public Integer getUserid() { return userid; }

    public void setActionid(Integer actionid) { this.actionid = actionid; }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setCommentid(Integer commentid) {
        this.commentid = commentid;
    }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public void setIconurl(String iconurl) { this.iconurl = iconurl; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setReficonurl(String reficonurl) { this.reficonurl = reficonurl; }
    public void setRefnickname(String refnickname) { this.refnickname = refnickname; }
    public void setRefuserid(Integer refuserid) { this.refuserid = refuserid; }
    public void setUserid(Integer userid) { this.userid = userid; }

    @Override
    public String toString() {
        // Lists every field; createtime is quoted even though it is numeric.
        return "XLDynamicCommentBean{" +
                "actionid=" + actionid +
                ", commentid=" + commentid +
                ", userid=" + userid +
                ", refuserid=" + refuserid +
                ", comment='" + comment + '\'' +
                ", createtime='" + createtime + '\'' +
                ", nickname='" + nickname + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", refnickname='" + refnickname + '\'' +
                ", reficonurl='" + reficonurl + '\'' +
                '}';
    }
}
