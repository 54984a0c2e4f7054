/*
 * Holds one chat message between two parties as a plain mutable bean, with sender fields prefixed
 * from and receiver fields prefixed to. Accessors only store and return values; nothing here
 * validates ids, links the two sides or orders messages. toString prints every field, which makes
 * the object readable in logs.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangFriendChatMessageBean {

    private Integer fromid;
    private Integer toid;
    private String  message;
    /**
     * createtime is a boxed Long, so it is null until set, and callers comparing messages by it
     * must handle null before unboxing.
     */
    private Long    createtime;
    private Integer messagetype;
    private String  fromnickname;
    private String  tonickname;
    private String  fromiconurl;
    private String  toiconurl;
    /**
     * voicetime is the only primitive field here, so it starts at 0 rather than null and
     * getVoicetime can never return null; every other field defaults to null.
     */
    private int     voicetime;
    private Integer gameuserid;
    private Integer gameid;

    public Long getCreatetime() {
        return createtime;
    }

    public String getFromiconurl() {
        return fromiconurl;
    }

    public Integer getFromid() {
        return fromid;
    }

    public String getFromnickname() {
        return fromnickname;
    }

    public Integer getGameid() {
        return gameid;
    }

    public Integer getGameuserid() {
        return gameuserid;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMessagetype() {
        return messagetype;
    }

    public String getToiconurl() {
        return toiconurl;
    }

    public Integer getToid() {
        return toid;
    }

    public String getTonickname() {
        return tonickname;
    }

    public int getVoicetime() {
        return voicetime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setFromiconurl(String fromiconurl) {
        this.fromiconurl = fromiconurl;
    }

    public void setFromid(Integer fromid) {
        this.fromid = fromid;
    }

    public void setFromnickname(String fromnickname) {
        this.fromnickname = fromnickname;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public void setGameuserid(Integer gameuserid) {
        this.gameuserid = gameuserid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessagetype(Integer messagetype) {
        this.messagetype = messagetype;
    }

    public void setToiconurl(String toiconurl) {
        this.toiconurl = toiconurl;
    }

    public void setToid(Integer toid) {
        this.toid = toid;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public void setVoicetime(int voicetime) {
        this.voicetime = voicetime;
    }

    @Override
    public String toString() {
        // Builds the string by concatenation in declaration order. Text fields are wrapped in
        // single quotes, so a null prints as 'null' and an empty value as '', which keeps the two
        // apart.
        return "XLGangFriendChatMessageBean{" +
                "fromid=" + fromid +
                ", toid=" + toid +
                ", message='" + message + '\'' +
                ", createtime=" + createtime +
                ", messagetype=" + messagetype +
                ", fromnickname='" + fromnickname + '\'' +
                ", tonickname='" + tonickname + '\'' +
                ", fromiconurl='" + fromiconurl + '\'' +
                ", toiconurl='" + toiconurl + '\'' +
                ", voicetime=" + voicetime +
                ", gameuserid=" + gameuserid +
                ", gameid=" + gameid +
                '}';
    }
}
