/*
 * Represents one membership application: application, gang and user ids, the applicant's level,
 * role, nickname and icon, the submit time, a note code and an approval status. It is a passive
 * holder with paired getters and setters and no checks on any value.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLMemberApplyListBean {
    /**
     * applicationid, consortiaid, gamelevel and userid are boxed and read null until set, while
     * createtime, note and status are primitives that read 0.
     */
    private Integer applicationid;
    private Integer consortiaid;
    /**
     * 玩家申请时间
     */
    private long createtime;
    private Integer gamelevel;
    /**
     * 游戏角色
     */
    private String gamerole;

    private String iconurl;
    //玩家昵称
    private String nickname;
    /**
     *
     1.申请说明，2青铜，3白银，4黄金，5铂金，6钻石，7皇冠，8荣耀
     */
    private int note;
    /**
     * 1审批不成功，2审批成功
     */
    private int status;
    private Integer userid;

    public Integer getApplicationid() {
        return applicationid;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    /**
     * Returned as a raw long; an unset value is 0, and the unit is whatever the setter was given,
     * since nothing here converts it.
     */
    public long getCreatetime() {
        return createtime;
    }

    public Integer getGamelevel() {
        return gamelevel;
    }

    public String getGamerole() {
        return gamerole;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNote() {
        return note;
    }

    public int getStatus() {
        return status;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setApplicationid(Integer applicationid) {
        this.applicationid = applicationid;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setGamelevel(Integer gamelevel) {
        this.gamelevel = gamelevel;
    }

    public void setGamerole(String gamerole) {
        this.gamerole = gamerole;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }
}
