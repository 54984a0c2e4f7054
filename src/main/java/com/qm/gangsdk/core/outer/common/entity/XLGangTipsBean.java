/*
 * Wraps one tip or notice message string, set at construction and replaceable through the setter.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 公会提示（公告）
 */
public class XLGangTipsBean {

    private String msg;

    public XLGangTipsBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
