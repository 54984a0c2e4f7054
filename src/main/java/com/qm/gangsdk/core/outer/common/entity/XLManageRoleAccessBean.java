/*
 * Bundles the access entries, the role list and an edit flag used for managing gang roles.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.util.List;

public class XLManageRoleAccessBean {
    /**
     * 操作权限
     */
    private List<XLGangAccessInfoBean> accessinfo;
    /**
     * 是否有权限更改角色信息1有权限,0无权限
     */
    private Integer canedit=0;
    /**
     * 成员设置处理信息
     */
    private List<XLGangRoleBean> roleinfo;

    public List<XLGangAccessInfoBean> getAccessinfo() {
        return accessinfo;
    }

    public Integer getCanedit() {
        return canedit;
    }

    public List<XLGangRoleBean> getRoleinfo() {
        return roleinfo;
    }

    public void setAccessinfo(List<XLGangAccessInfoBean> accessinfo) {
        this.accessinfo = accessinfo;
    }

    /**
     * Accepts null, which replaces the initial 0 so getCanedit can then return null; unboxing that
     * into an int throws NullPointerException.
     */
    public void setCanedit(Integer canedit) {
        this.canedit = canedit;
    }

    public void setRoleinfo(List<XLGangRoleBean> roleinfo) {
        this.roleinfo = roleinfo;
    }
}
