/*
 * Holds one row of a consortia listing as a plain mutable bean, with one getter and setter per
 * field and no other logic. Its fields mix primitive ints, which default to 0, with a boxed
 * consortiaid and Strings, which default to null. No toString is declared.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangListBean {

    private int               moneynum;
    private int               maxnum;
    /**
     * consortiaid is the only boxed number here, so it alone can report null for an unset id.
     */
    private Integer           consortiaid;
    private String            consortianame;
    private String            declaration;
    private String            iconurl;
    private String            labelurl;
    private int               buildlevel;
    private int               creatorid;
    /**
     * createtime is a String here, whereas XLGangInviteListBean and XLGangMemberInfoBean hold it
     * as a Long, so it can't be compared numerically without parsing.
     */
    private String            createtime;
    private int               nownum;
    /**
     * status is a primitive int, so an unset status reads as 0; XLGangInviteListBean keeps its
     * status boxed.
     */
    private int               status;

    public int getBuildlevel() {
        return buildlevel;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    public String getConsortianame() {
        return consortianame;
    }

    public String getCreatetime() {
        return createtime;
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

    public int getStatus() {
        return status;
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

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public void setNownum(int nownum) {
        this.nownum = nownum;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
