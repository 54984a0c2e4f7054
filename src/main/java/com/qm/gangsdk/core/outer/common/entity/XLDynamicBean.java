/*
 * Holds one post record: identifiers, author name and icon, media and link URLs, text, counters
 * and a creation time. It also carries the nested lists of XLDynamicSupportBean and
 * XLDynamicCommentBean records attached to the post. Every member is a plain getter or setter,
 * apart from toString.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.util.List;

public class XLDynamicBean {

    /**
     * The Integer fields stay null when no value was set, so callers that unbox them into int must
     * check for null first.
     */
    private Integer actionid;
    private Integer gameid;
    private Integer consortiaid;
    private Integer userid;
    private String nickname;
    private String iconurl;
    private String picurl;
    private String soundurl;
    private String title;
    private String content;
    private String linkurl;
    private Integer supportnum;
    private Integer commentnum;
    private Integer issupport;
    /**
     * A primitive long, so an unset creation time reads as 0.
     */
    private long createtime;

    /**
     * Starts false. It is the only field with an explicit initial value, and it is changed only
     * through setIslike.
     */
    private boolean islike = false;

    /**
     * Both lists stay null until they are set; nothing here creates an empty list.
     */
    private List<XLDynamicSupportBean> supportlist;
    private List<XLDynamicCommentBean> commentlist;
    /**
     * Declared apart from the other media fields and left out of toString.
     */
    private Integer soundtime;

    public Integer getActionid() { return actionid; }
    public List<XLDynamicCommentBean> getCommentlist() { return commentlist; }
    public Integer getCommentnum() { return commentnum; }
    public Integer getConsortiaid() { return consortiaid; }
    public String getContent() { return content; }
    public long getCreatetime() { return createtime; }
    public Integer getGameid() { return gameid; }
    public String getIconurl() { return iconurl; }
    public Integer getIssupport() { return issupport; }
    public String getLinkurl() { return linkurl; }
    public String getNickname() { return nickname; }
    public String getPicurl() { return picurl; }
    public Integer getSoundtime() { return soundtime; }
    public String getSoundurl() { return soundurl; }
    public List<XLDynamicSupportBean> getSupportlist() { return supportlist; }
    public Integer getSupportnum() { return supportnum; }
    public String getTitle() { return title; }
    public Integer getUserid() { return userid; }
    /**
     * The getter is named islike() instead of isIslike(), so tools that look for the usual boolean
     * getter name will not find it.
     */
    public boolean islike() { return islike; }

    public void setActionid(Integer actionid) { this.actionid = actionid; }
    public void setCommentlist(List<XLDynamicCommentBean> commentlist) { this.commentlist = commentlist; }
    public void setCommentnum(Integer commentnum) { this.commentnum = commentnum; }
    public void setConsortiaid(Integer consortiaid) { this.consortiaid = consortiaid; }
    public void setContent(String content) { this.content = content; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public void setGameid(Integer gameid) { this.gameid = gameid; }
    public void setIconurl(String iconurl) { this.iconurl = iconurl; }
    public void setIslike(boolean islike) { this.islike = islike; }
    public void setIssupport(Integer issupport) { this.issupport = issupport; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setPicurl(String picurl) { this.picurl = picurl; }
    public void setSoundtime(Integer soundtime) { this.soundtime = soundtime; }
    public void setSoundurl(String soundurl) { this.soundurl = soundurl; }
    public void setSupportlist(List<XLDynamicSupportBean> supportlist) { this.supportlist = supportlist; }
    public void setSupportnum(Integer supportnum) { this.supportnum = supportnum; }
    public void setTitle(String title) { this.title = title; }
    public void setUserid(Integer userid) { this.userid = userid; }

    @Override
    public String toString() {
        // Omits islike and soundtime, and wraps the numeric createtime in quotes like the string
        // fields.
        return "XLDynamicBean{" +
                "actionid=" + actionid +
                ", gameid=" + gameid +
                ", consortiaid=" + consortiaid +
                ", userid=" + userid +
                ", nickname='" + nickname + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", picurl='" + picurl + '\'' +
                ", soundurl='" + soundurl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", supportnum=" + supportnum +
                ", commentnum=" + commentnum +
                ", issupport=" + issupport +
                ", createtime='" + createtime + '\'' +
                ", supportlist=" + supportlist +
                ", commentlist=" + commentlist +
                '}';
    }
}
