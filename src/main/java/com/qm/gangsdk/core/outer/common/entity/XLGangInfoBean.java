/*
 * Holds a full consortia record as a mutable bean: identity and display fields, counters kept as
 * primitive ints, and two lists of XLGangLogBean. Accessors only store and return values, with no
 * checks or derived fields, so no relation between fields, such as nownum against maxnum, is
 * checked. The lists are shared by reference in both directions, and toString prints everything,
 * lists included, for logging.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.util.List;

public class XLGangInfoBean {

    /**
     * consortiaid is boxed and may be null when unset, while the int counters below start at 0, so
     * a counter that was never set can't be told apart from a real zero.
     */
    private Integer               consortiaid;
    private String                consortianame;
    private String                iconurl;
    private String                labelurl;
    private String                chairman;
    private int                   buildlevel;
    private int                   buildnum;
    private int                   activelevel;
    private int                   nownum;
    private int                   maxnum;
    private int                   moneynum;
    private int                   creatorid;
    private String                declaration;
    /**
     * isneedapprove is stored as an int, not a boolean; the setter accepts any int and this class
     * gives no value a meaning.
     */
    private int                   isneedapprove;
    /**
     * Both lists start null. Setters keep the caller's list object and getters return that same
     * object, so changes made through either side show up in this bean.
     */
    private List<XLGangLogBean>   announcements;
    private List<XLGangLogBean>   actions;

    public List<XLGangLogBean> getActions() {
        return actions;
    }

    public int getActivelevel() {
        return activelevel;
    }

    public List<XLGangLogBean> getAnnouncements() {
        return announcements;
    }

    public int getBuildlevel() {
        return buildlevel;
    }

    public int getBuildnum() {
        return buildnum;
    }

    public String getChairman() {
        return chairman;
    }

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

    public int getIsneedapprove() {
        return isneedapprove;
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

    /**
     * Replaces the actions list wholesale; this class has no method to add a single entry.
     */
    public void setActions(List<XLGangLogBean> actions) {
        this.actions = actions;
    }

    public void setActivelevel(int activelevel) {
        this.activelevel = activelevel;
    }

    public void setAnnouncements(List<XLGangLogBean> announcements) {
        this.announcements = announcements;
    }

    public void setBuildlevel(int buildlevel) {
        this.buildlevel = buildlevel;
    }

    public void setBuildnum(int buildnum) {
        this.buildnum = buildnum;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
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

    public void setIsneedapprove(int isneedapprove) {
        this.isneedapprove = isneedapprove;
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

    public void setNownum(int nownum) {
        this.nownum = nownum;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. The two lists print through their own
        // toString, which for standard List classes renders each XLGangLogBean's toString inside
        // brackets, and a null list prints as null.
        return "XLGangInfoBean{" +
                "consortiaid=" + consortiaid +
                ", consortianame='" + consortianame + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", labelurl='" + labelurl + '\'' +
                ", chairman='" + chairman + '\'' +
                ", buildlevel=" + buildlevel +
                ", buildnum=" + buildnum +
                ", activelevel=" + activelevel +
                ", nownum=" + nownum +
                ", maxnum=" + maxnum +
                ", moneynum=" + moneynum +
                ", creatorid=" + creatorid +
                ", declaration='" + declaration + '\'' +
                ", isneedapprove=" + isneedapprove +
                ", announcements=" + announcements +
                ", actions=" + actions +
                '}';
    }
}
