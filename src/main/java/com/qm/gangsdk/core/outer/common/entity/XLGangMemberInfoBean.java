/*
 * Describes one consortia member as a mutable bean: identity, role within the consortia,
 * contribution and activity counters, timing values and two nested lists. Every accessor only
 * stores or returns a field, and getters and setters appear in alphabetical order rather than
 * field order. All scalar fields are boxed Integer or Long or String with no initializer, so any
 * getter returns null until set, and unboxing such a result throws NullPointerException. toString
 * prints every field for logging.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.util.List;

/**
 * 成员列表 成员角色
 */
public class XLGangMemberInfoBean {

    private Integer           userid;
    private Integer           consortiaid;
    private String            consortianame;
    private String            nickname;
    private String            iconurl;
    /**
     * gameuserid is Integer here, while XLGangFriendListBean and XLGangFriendMessageBean store it
     * as a String.
     */
    private Integer           gameuserid;
    /**
     * Flags such as isonline and isforbiddenspeak are Integer, not boolean; this class attaches no
     * meaning to particular values and accepts null.
     */
    private Integer           isonline;
    private String            gamerole;
    private Integer           gamelevel;
    private String            rolename;
    /**
     * roleid, rolename and rolelevel are separate fields, and nothing here keeps them in step with
     * each other or with rolelist.
     */
    private Integer           roleid;
    private Integer           rolelevel;
    private Integer           contributenum;
    private Integer           weekcontributenum;
    private Integer           activenum;
    private Integer           isforbiddenspeak;
    /**
     * overtime, createtime and lastlogintime are Long values. This class does not fix their unit,
     * and each is null until set.
     */
    private Long              overtime;
    private Long              createtime;
    private Long              lastlogintime;
    /**
     * keeptime is an Integer, unlike the Long time fields above, so it can't hold the same range
     * of values.
     */
    private Integer           keeptime;
    /**
     * Both lists start null. Setters store the caller's list and getters hand back that same
     * object, so edits through a returned list change this bean.
     */
    private List<XLGangRoleBean> rolelist;
    private List<XLGameInfoBean>    playgamelist;
    private Integer           goldnum;


    /**
     * Getters return the stored boxed value without applying any default, so a null passes
     * straight through to callers.
     */
    public Integer getActivenum() {
        return activenum;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    public String getConsortianame() {
        return consortianame;
    }

    public Integer getContributenum() {
        return contributenum;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public Integer getGamelevel() {
        return gamelevel;
    }

    public String getGamerole() {
        return gamerole;
    }

    public Integer getGameuserid() {
        return gameuserid;
    }

    public Integer getGoldnum() {
        return goldnum;
    }

    public String getIconurl() {
        return iconurl;
    }

    public Integer getIsforbiddenspeak() {
        return isforbiddenspeak;
    }

    public Integer getIsonline() {
        return isonline;
    }

    public Integer getKeeptime() {
        return keeptime;
    }

    public Long getLastlogintime() {
        return lastlogintime;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getOvertime() {
        return overtime;
    }

    public List<XLGameInfoBean> getPlaygamelist() {
        return playgamelist;
    }

    public Integer getRoleid() {
        return roleid;
    }

    public Integer getRolelevel() {
        return rolelevel;
    }

    public List<XLGangRoleBean> getRolelist() {
        return rolelist;
    }

    public String getRolename() {
        return rolename;
    }

    public Integer getUserid() {
        return userid;
    }

    public Integer getWeekcontributenum() {
        return weekcontributenum;
    }

    public void setActivenum(Integer activenum) {
        this.activenum = activenum;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setConsortianame(String consortianame) {
        this.consortianame = consortianame;
    }

    public void setContributenum(Integer contributenum) {
        this.contributenum = contributenum;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setGamelevel(Integer gamelevel) {
        this.gamelevel = gamelevel;
    }

    public void setGamerole(String gamerole) {
        this.gamerole = gamerole;
    }

    public void setGameuserid(Integer gameuserid) {
        this.gameuserid = gameuserid;
    }

    public void setGoldnum(Integer goldnum) {
        this.goldnum = goldnum;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIsforbiddenspeak(Integer isforbiddenspeak) {
        this.isforbiddenspeak = isforbiddenspeak;
    }

    public void setIsonline(Integer isonline) {
        this.isonline = isonline;
    }

    public void setKeeptime(Integer keeptime) {
        this.keeptime = keeptime;
    }

    public void setLastlogintime(Long lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOvertime(Long overtime) {
        this.overtime = overtime;
    }

    public void setPlaygamelist(List<XLGameInfoBean> playgamelist) {
        this.playgamelist = playgamelist;
    }

    public void setRoleid(Integer roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(Integer rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolelist(List<XLGangRoleBean> rolelist) {
        this.rolelist = rolelist;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public void setWeekcontributenum(Integer weekcontributenum) {
        this.weekcontributenum = weekcontributenum;
    }

    @Override
    public String toString() {
        // Concatenates all twenty-three fields in declaration order, with String fields quoted.
        // Nested lists print through their own toString, so for a standard List each
        // XLGangRoleBean and XLGameInfoBean element is shown by its toString.
        return "XLGangMemberInfoBean{" +
                "userid=" + userid +
                ", consortiaid=" + consortiaid +
                ", consortianame='" + consortianame + '\'' +
                ", nickname='" + nickname + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", gameuserid=" + gameuserid +
                ", isonline=" + isonline +
                ", gamerole='" + gamerole + '\'' +
                ", gamelevel=" + gamelevel +
                ", rolename='" + rolename + '\'' +
                ", roleid=" + roleid +
                ", rolelevel=" + rolelevel +
                ", contributenum=" + contributenum +
                ", weekcontributenum=" + weekcontributenum +
                ", activenum=" + activenum +
                ", isforbiddenspeak=" + isforbiddenspeak +
                ", overtime=" + overtime +
                ", createtime=" + createtime +
                ", lastlogintime=" + lastlogintime +
                ", keeptime=" + keeptime +
                ", rolelist=" + rolelist +
                ", playgamelist=" + playgamelist +
                ", goldnum=" + goldnum +
                '}';
    }
}
