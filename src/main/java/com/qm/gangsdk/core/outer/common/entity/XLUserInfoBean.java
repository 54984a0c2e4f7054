/*
 * Holds the detailed profile of a gang member: player and game ids, role, level and nickname, gang
 * id, name, icon and levels, activity and contribution figures, online state and last login time.
 * Most of these, including the levels, role id, online state and timestamp, are stored as Strings,
 * while the gang, game and user ids and the two status values are Integers; callers must parse the
 * strings before doing arithmetic or numeric comparisons. It has no logic beyond paired getters
 * and setters.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLUserInfoBean {

    /**
     * 活跃度等级
     */
    private String activenum;
    /**
     * 帮派成员活跃度等级
     */
    private String consortiaactivelevel;
    /**
     * 帮派等级
     */
    private String consortiabuildlevel;
    /**
     * 帮派logo地址
     */
    private String consortiaiconurl;
    /**
     * consortiaid and consortianame are set separately, and nothing here keeps them matching.
     */
    private Integer consortiaid;
    private String consortianame;


    /**
     * 贡献度等级
     */
    private String contributenum;

    /**
     * 游戏id
     */
    private Integer gameid;

    /**
     * 游戏等级
     */
    private String gamelevel;

    /**
     * 游戏角色
     */
    private String gamerole;
    /**
     * 游戏内用户id
     */
    private String gameuserid;
    /**
     * 已经访问
     */
    private Integer hasvisited;
    /**
     * 玩家头像url
     */
    private String iconurl;
    //帮派成员在线状态
    private String isonline;
    /**
     * 掉线时间戳
     */
    private String laststlogintime;
    /**
     * 玩家昵称
     */
    private String nickname;

    /**
     * 角色id
     */
    private String roleid;
    /**
     * 角色名称，分为大盟主、小盟主、大长老、对象长老、战士
     */
    private String rolename;

    /**
     * 任务是否全部完成
     */
    private Integer taskfinished;

    /**
     * 用户ID
     */
    private Integer userid;
    /**
     * 本周贡献度
     */
    private String weekcontributenum;

    /**
     * Returned as a String, so numeric use needs parsing: Integer.parseInt("12") gives 12, while a
     * null or non-numeric value throws NumberFormatException.
     */
    public String getActivenum() {
        return activenum;
    }

    public String getConsortiaactivelevel() {
        return consortiaactivelevel;
    }

    public String getConsortiabuildlevel() {
        return consortiabuildlevel;
    }

    public String getConsortiaiconurl() {
        return consortiaiconurl;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    public String getConsortianame() {
        return consortianame;
    }

    public String getContributenum() {
        return contributenum;
    }

    public Integer getGameid() {
        return gameid;
    }

    public String getGamelevel() {
        return gamelevel;
    }

    public String getGamerole() {
        return gamerole;
    }

    public String getGameuserid() {
        return gameuserid;
    }

    public Integer getHasvisited() {
        return hasvisited;
    }

    public String getIconurl() {
        return iconurl;
    }

    /**
     * isonline is a String, so an online check must compare text, not a boolean or int.
     */
    public String getIsonline() {
        return isonline;
    }

    /**
     * A String timestamp; Long.parseLong turns it into a long before time arithmetic, and throws
     * NumberFormatException if the field is null or not digits.
     */
    public String getLaststlogintime() {
        return laststlogintime;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * roleid is a String here but an Integer in XLGangRoleBean, so matching them needs conversion:
     * "3".equals(Integer.valueOf(3)) is false, while "3".equals(String.valueOf(3)) is true.
     */
    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    /**
     * taskfinished and hasvisited are boxed; unboxing an unset value into an int throws
     * NullPointerException.
     */
    public Integer getTaskfinished() {
        return taskfinished;
    }

    public Integer getUserid() {
        return userid;
    }

    /**
     * Stored separately from contributenum; nothing here derives one from the other.
     */
    public String getWeekcontributenum() {
        return weekcontributenum;
    }

    public void setActivenum(String activenum) {
        this.activenum = activenum;
    }

    public void setConsortiaactivelevel(String consortiaactivelevel) {
        this.consortiaactivelevel = consortiaactivelevel;
    }

    public void setConsortiabuildlevel(String consortiabuildlevel) {
        this.consortiabuildlevel = consortiabuildlevel;
    }

    public void setConsortiaiconurl(String consortiaiconurl) {
        this.consortiaiconurl = consortiaiconurl;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setConsortianame(String consortianame) {
        this.consortianame = consortianame;
    }

    public void setContributenum(String contributenum) {
        this.contributenum = contributenum;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public void setGamelevel(String gamelevel) {
        this.gamelevel = gamelevel;
    }

    public void setGamerole(String gamerole) {
        this.gamerole = gamerole;
    }

    public void setGameuserid(String gameuserid) {
        this.gameuserid = gameuserid;
    }

    public void setHasvisited(Integer hasvisited) {
        this.hasvisited = hasvisited;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public void setLaststlogintime(String laststlogintime) {
        this.laststlogintime = laststlogintime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setTaskfinished(Integer taskfinished) {
        this.taskfinished = taskfinished;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public void setWeekcontributenum(String weekcontributenum) {
        this.weekcontributenum = weekcontributenum;
    }
}
