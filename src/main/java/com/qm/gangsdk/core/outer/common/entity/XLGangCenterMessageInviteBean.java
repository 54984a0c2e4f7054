/*
 * Carries one consortia's details as a plain mutable bean, with one getter and one setter per
 * field and no other logic. Unlike most beans alongside it, every field here has an initializer,
 * so a new instance already reports 0 for each number and a non-null string for each text field.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * message中需要用到的实体，公会邀请中包含的实体列表中
 */
public class XLGangCenterMessageInviteBean {

    /**
     * These defaults keep getters from returning null on a fresh object. A setter called with null
     * still stores it, since no setter checks its argument, and unboxing that getter result to int
     * then throws NullPointerException.
     */
    private Integer               visitid = 0;
    private Integer               consortianownum = 0;
    private Integer               consortialevel = 0;
    private Integer               consortiaid = 0;
    private String                consortianame = "";
    private String                consortiadeclaration = "";
    private String                consortiaicon = "";


    public String getConsortiadeclaration() {
        return consortiadeclaration;
    }

    public String getConsortiaicon() {
        return consortiaicon;
    }

    public Integer getConsortiaid() {
        return consortiaid;
    }

    public Integer getConsortialevel() {
        return consortialevel;
    }

    public String getConsortianame() {
        return consortianame;
    }

    public Integer getConsortianownum() {
        return consortianownum;
    }

    public Integer getVisitid() {
        return visitid;
    }

    public void setConsortiadeclaration(String consortiadeclaration) {
        this.consortiadeclaration = consortiadeclaration;
    }

    public void setConsortiaicon(String consortiaicon) {
        this.consortiaicon = consortiaicon;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setConsortialevel(Integer consortialevel) {
        this.consortialevel = consortialevel;
    }

    public void setConsortianame(String consortianame) {
        this.consortianame = consortianame;
    }

    public void setConsortianownum(Integer consortianownum) {
        this.consortianownum = consortianownum;
    }

    public void setVisitid(Integer visitid) {
        this.visitid = visitid;
    }

}
