/*
 * Carries the content and metadata of one chat message: ids of the message, sender, gang, game and
 * an addressed user, the channel and message type codes, the text, send time, voice length, and
 * display names and image URLs. Every field is a boxed type or String, so anything not set reads
 * null. The class only stores values and prints them in toString; no setter checks a code, a
 * length or a link between fields.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLMessageBody {

    /**
     * 消息id
     */
    private Integer id;
    /**
     * 帮派消息内容
     */
    private String message;
    /**
     * userid
     */
    private Integer userid;

    /**
     * 消息所属帮派id
     */
    private Integer consortiaid;
    /**
     * 频道类型1.招募频道：消息发送失败 2.帮派频道：消息 3.在线聊天：单聊，消息帮派可能有相同 4.游戏频道：玩家所属游戏（一般是本游戏）聊天 5.世界频道类似直播间，各个游戏一样 6系统邮件频道
     */
    private Integer channeltype;
    /**
     * 游戏ID
     */
    private Integer gameid;
    /**
     * 消息类型:1文本消息，2语音消息,3.喊话消息 4.系统消息
     */
    private Integer messagetype;
    /**
     * 发送时间
     */
    private Long createtime;
    /**
     * 玩家昵称
     */
    private String nickname;
    /**
     * 玩家头像
     */
    private String iconurl;
    /**
     * 帮派头像
     */
    private String consortiaiconurl;
    /**
     * 语音时长(递增)   最大15秒
     */
    private Integer voicetime;
    /**
     * 游戏角色
     */
    private String rolename;
    //系统消息对应
    private Integer touserid;
    /**
     * tonickname and toiconurl are set separately from touserid; nothing here keeps the three
     * consistent.
     */
    private String tonickname;
    private String toiconurl;

    public Integer getChanneltype() {
        return channeltype;
    }

    public String getConsortiaiconurl() {
        return consortiaiconurl;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    /**
     * Returns a Long; unboxing it into a long before setCreatetime has been called throws
     * NullPointerException.
     */
    public Long getCreatetime() {
        return createtime;
    }

    public Integer getGameid() {
        return gameid;
    }

    public String getIconurl() {
        return iconurl;
    }

    /**
     * The id is a boxed Integer and can be null, so compare ids with equals rather than ==, since
     * == on two Integer objects tests identity.
     */
    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMessagetype() {
        return messagetype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRolename() {
        return rolename;
    }

    public String getToiconurl() {
        return toiconurl;
    }

    public String getTonickname() {
        return tonickname;
    }

    public Integer getTouserid() {
        return touserid;
    }

    public Integer getUserid() {
        return userid;
    }

    public Integer getVoicetime() {
        return voicetime;
    }

    /**
     * Takes the same codes as XLMessageBean's channeltype but is a separate field; nothing copies
     * one into the other.
     */
    public void setChanneltype(Integer channeltype) {
        this.channeltype = channeltype;
    }

    public void setConsortiaiconurl(String consortiaiconurl) {
        this.consortiaiconurl = consortiaiconurl;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessagetype(Integer messagetype) {
        this.messagetype = messagetype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setToiconurl(String toiconurl) {
        this.toiconurl = toiconurl;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public void setTouserid(Integer touserid) {
        this.touserid = touserid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    /**
     * Stores any value; the 15-second limit in the field note is not enforced by this setter.
     */
    public void setVoicetime(Integer voicetime) {
        this.voicetime = voicetime;
    }

    /**
     * Lists all sixteen fields; String values are wrapped in single quotes, so an unset string
     * prints as 'null' while unset numbers print null without quotes.
     */
    @Override
    public String toString() {
        return "XLMessageBody{" +
                "id=" + id +
                ", message='" + message + '\'' +
                ", userid=" + userid +
                ", consortiaid=" + consortiaid +
                ", channeltype=" + channeltype +
                ", gameid=" + gameid +
                ", messagetype=" + messagetype +
                ", createtime=" + createtime +
                ", nickname='" + nickname + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", consortiaiconurl='" + consortiaiconurl + '\'' +
                ", voicetime=" + voicetime +
                ", rolename='" + rolename + '\'' +
                ", touserid=" + touserid +
                ", tonickname='" + tonickname + '\'' +
                ", toiconurl='" + toiconurl + '\'' +
                '}';
    }
}
