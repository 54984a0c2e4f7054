/*
 * Pairs a gameuserid with a gameid. Code must pass both to the constructor, as no no-argument
 * constructor is declared, and the setters can change either value later.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 关注某人的实体
 */
public class XLGangFriendFollowGameBean {

    private Integer gameuserid;
    private Integer gameid;

    public XLGangFriendFollowGameBean(Integer gameuserid, Integer gameid) {
        this.gameuserid = gameuserid;
        this.gameid = gameid;
    }

    public Integer getGameid() {
        return gameid;
    }

    public Integer getGameuserid() {
        return gameuserid;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public void setGameuserid(Integer gameuserid) {
        this.gameuserid = gameuserid;
    }

}
