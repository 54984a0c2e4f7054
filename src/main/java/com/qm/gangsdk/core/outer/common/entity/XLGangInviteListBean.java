/*
 * Holds one entry of a consortia invitation list as a plain mutable bean, with a getter and setter
 * per field and no other logic. Every field is boxed or a String without an initializer, so all
 * getters return null until set. No toString is declared, so logging an instance prints Object's
 * default class name and hash code.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangInviteListBean {

    private Integer userid;
    private Integer visitid;
    /**
     * status is a free Integer; no value is checked or named in this class.
     */
    private Integer status;
    private Integer consortiaid;
    private String  consortianame;
    /**
     * createtime is a boxed Long and stays null when unset.
     */
    private Long    createtime;
    private String  iconurl;
    private String  labelurl;
    /**
     * buildlevel is a String here, whereas XLGangInfoBean and XLGangListBean keep it as an int, so
     * moving it between them needs parsing or formatting.
     */
    private String  buildlevel;
    private Integer nownum;
    private String  declaration;
    private String  note;

    public String getBuildlevel() {
        return buildlevel;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    public String getConsortianame() {
        return consortianame;
    }

    public Long getCreatetime() {
        return createtime;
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

    public String getNote() {
        return note;
    }

    public Integer getNownum() {
        return nownum;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUserid() {
        return userid;
    }

    public Integer getVisitid() {
        return visitid;
    }

    public void setBuildlevel(String buildlevel) {
        this.buildlevel = buildlevel;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setConsortianame(String consortianame) {
        this.consortianame = consortianame;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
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

    public void setNote(String note) {
        this.note = note;
    }

    public void setNownum(Integer nownum) {
        this.nownum = nownum;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public void setVisitid(Integer visitid) {
        this.visitid = visitid;
    }

}
