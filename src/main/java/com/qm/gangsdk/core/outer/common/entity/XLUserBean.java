/*
 * Serializable profile of one player for the gang features: game and player ids, the nickname, the
 * gang id, name and icon, and three Integer status values. The five-argument constructor fills the
 * identity fields, the rest are filled later by setters, and toString prints a subset of them.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.io.Serializable;

public class XLUserBean implements Serializable {

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public XLUserBean() {
    }

    /**
     * Sets only gameuserid, nickname, consortiaid, gameid and userid; consortiaiconurl,
     * consortianame, hasmessage, hasvisited and taskfinished stay null until their setters run.
     * The argument order differs from the field order: gameuserid comes first and userid last.
     */
    public XLUserBean(String gameuserid, String nickname, Integer consortiaid, Integer gameid, Integer userid) {
        this.gameuserid = gameuserid;
        this.nickname = nickname;
        this.consortiaid = consortiaid;
        this.gameid = gameid;
        this.userid = userid;
    }

    private String consortiaiconurl;
    /**
     * 帮派ID（0表示未加入帮派）
     */
    private Integer consortiaid;
    /**
     * 帮派名称
     */
    private String consortianame;

    /**
     * 游戏ID(一个游戏是一个app)
     */
    private Integer gameid;

    /**
     * 游戏内玩家ID(玩家在游戏内的id)
     */
    private String gameuserid;
    /**
     * hasmessage, hasvisited and taskfinished are boxed, so a check such as getHasvisited() == 1
     * throws NullPointerException while the value is still unset.
     */
    private Integer hasmessage;
    private Integer hasvisited;
    /**
     * 玩家昵称
     */
    private String nickname;
    private Integer taskfinished;
    /**
     * 玩家ID
     */
    private Integer userid;

    public String getConsortiaiconurl() {
        return consortiaiconurl;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    public String getConsortianame() {
        return consortianame;
    }

    public Integer getGameid() {
        return gameid;
    }

    public String getGameuserid() {
        return gameuserid;
    }

    public Integer getHasmessage() {
        return hasmessage;
    }

    public Integer getHasvisited() {
        return hasvisited;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getTaskfinished() {
        return taskfinished;
    }

    public Integer getUserid() {
        return userid;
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

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public void setGameuserid(String gameuserid) {
        this.gameuserid = gameuserid;
    }

    public void setHasmessage(Integer hasmessage) {
        this.hasmessage = hasmessage;
    }

    public void setHasvisited(Integer hasvisited) {
        this.hasvisited = hasvisited;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTaskfinished(Integer taskfinished) {
        this.taskfinished = taskfinished;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    /**
     * Omits consortiaiconurl and consortianame, so two beans that differ only in those print the
     * same.
     */
    @Override
    public String toString() {
        return "XLUserBean{" +
                "gameuserid='" + gameuserid + '\'' +
                ", userid=" + userid +
                ", nickname='" + nickname + '\'' +
                ", consortiaid=" + consortiaid +
                ", gameid=" + gameid +
                ", taskfinished=" + taskfinished +
                ", hasvisited=" + hasvisited +
                ", hasmessage=" + hasmessage +
                '}';
    }
}
