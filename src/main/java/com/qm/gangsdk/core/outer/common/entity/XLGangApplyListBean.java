/*
 * Holds one guild application record, combining the applicant's details (id, game level and role,
 * avatar, frame, nickname, note) with the target guild's id, name, level, declaration and member
 * count. It also holds the application's id, time and status. Every field is boxed or a String, so
 * anything the source omitted is null, and the class offers only getters and setters, with no
 * toString.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangApplyListBean {

    private Integer applicationid ;//申请记录id
    /**
     * Kept as a String, while ConsortialevellistBean stores buildlevel as an int, so comparing the
     * two requires parsing.
     */
    private String buildlevel ;//建设等级
    private Integer consortiaid ;//公会id
    private String consortianame ;//公会名称
    /**
     * A boxed Long, unlike the primitive long createtime in the dynamic beans, so callers must
     * handle null before doing arithmetic.
     */
    private Long createtime ;//申请时间
    private String declaration ;//宣言
    private Integer gamelevel ;//用户游戏等级
    private Integer gamerole ;//用户游戏角色
    private String iconurl ;//个人头像
    private String labelurl ; // 头像边框
    private String nickname ;//玩家昵称
    private String note ;//申请留言
    private Integer nownum ;//当前人数
    /**
     * Stored as a raw Integer; this class defines no constants for its values.
     */
    private Integer status ;//当前状态
    private Integer userid ; //申请用户

    public Integer getApplicationid() { return applicationid; }
    public String getBuildlevel() { return buildlevel; }
    public Integer getConsortiaid() { return consortiaid; }
    public String getConsortianame() { return consortianame; }
    public Long getCreatetime() { return createtime; }
    public String getDeclaration() { return declaration; }
    public Integer getGamelevel() { return gamelevel; }
    public Integer getGamerole() { return gamerole; }
    public String getIconurl() { return iconurl; }
    public String getLabelurl() { return labelurl; }
    public String getNickname() { return nickname; }
    public String getNote() { return note; }
    public Integer getNownum() { return nownum; }
    public Integer getStatus() { return status; }
    public Integer getUserid() { return userid; }

    public void setApplicationid(Integer applicationid) { this.applicationid = applicationid; }
    public void setBuildlevel(String buildlevel) { this.buildlevel = buildlevel; }
    public void setConsortiaid(Integer consortiaid) { this.consortiaid = consortiaid; }
    public void setConsortianame(String consortianame) { this.consortianame = consortianame; }
    public void setCreatetime(Long createtime) { this.createtime = createtime; }
    public void setDeclaration(String declaration) { this.declaration = declaration; }
    public void setGamelevel(Integer gamelevel) { this.gamelevel = gamelevel; }
    public void setGamerole(Integer gamerole) { this.gamerole = gamerole; }
    public void setIconurl(String iconurl) { this.iconurl = iconurl; }
    public void setLabelurl(String labelurl) { this.labelurl = labelurl; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setNote(String note) { this.note = note; }
    public void setNownum(Integer nownum) { this.nownum = nownum; }
    public void setStatus(Integer status) { this.status = status; }
    public void setUserid(Integer userid) { this.userid = userid; }
}
