/*
 * Carries one gang as offered in a recommendation list: its level, id, name, founder id,
 * declaration, icon and label image URLs, member cap, current headcount and the coin cost of
 * applying. It holds no logic; each field is read and written only through its own getter and
 * setter, and no setter validates a value or relates one field to another.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangRecommendBean {

    /**
     * 帮派等级
     */
    private int buildlevel;

    /**
     * 帮派id
     */
    private Integer consortiaid;
    /**
     * 帮派名字
     */
    private String consortianame;
    /**
     * 帮派创始人Id
     */
    private int creatorid;
    /**
     * 帮派宣言
     */
    private String declaration;
    /**
     * 帮派图标
     */
    private String iconurl;
    /**
     * 标签图片url
     */
    private String labelurl;
    /**
     * 最大帮派成员人数
     */
    private int maxnum;
    /**
     * 申请需要金币数
     */
    private int moneynum;
    /**
     * 当前帮派人数
     */
    private int nownum;

    public int getBuildlevel() {
        return buildlevel;
    }

    /**
     * The id is a boxed Integer, so it reads null until set, whereas the int fields such as
     * buildlevel and maxnum read 0 when never assigned.
     */
    public Integer getConsortiaid() {
        return consortiaid;
    }

    public String getConsortianame() {
        return consortianame;
    }

    public int getCreatorid() {
        return creatorid;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getLabelurl() {
        return labelurl;
    }

    public int getMaxnum() {
        return maxnum;
    }

    public int getMoneynum() {
        return moneynum;
    }

    public int getNownum() {
        return nownum;
    }

    public void setBuildlevel(int buildlevel) {
        this.buildlevel = buildlevel;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setConsortianame(String consortianame) {
        this.consortianame = consortianame;
    }

    public void setCreatorid(int creatorid) {
        this.creatorid = creatorid;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setLabelurl(String labelurl) {
        this.labelurl = labelurl;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public void setMoneynum(int moneynum) {
        this.moneynum = moneynum;
    }

    /**
     * Stored as given; nothing here checks it against maxnum or rejects negative values.
     */
    public void setNownum(int nownum) {
        this.nownum = nownum;
    }
}
