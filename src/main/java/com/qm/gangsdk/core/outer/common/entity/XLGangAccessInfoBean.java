/*
 * Holds one entry of a guild role's permission list, as its Javadoc describes. The role and access
 * ids and the description sit beside an int canassign and two booleans, isonclick and checked.
 * There are two setAccessid overloads, one for int and one for Integer.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 公会职务列表
 */
public class XLGangAccessInfoBean {

    private Integer roleid;
    private Integer accessid;
    private String accessdesc;
    /**
     * A primitive, so it reads 0 when unset, while roleid and accessid can be null.
     */
    private int canassign;

    /**
     * Both booleans default to false and are set only through their setters.
     */
    private boolean isonclick;
    private boolean checked;

    public String getAccessdesc() {
        return accessdesc;
    }

    public Integer getAccessid() {
        return accessid;
    }

    public int getCanassign() {
        return canassign;
    }

    public Integer getRoleid() {
        return roleid;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isonclick() {
        return isonclick;
    }

    public void setAccessdesc(String accessdesc) {
        this.accessdesc = accessdesc;
    }

    /**
     * Overload resolution picks this method for int arguments and the Integer version for boxed or
     * null arguments; both store into the same field.
     */
    public void setAccessid(int id) {
        this.accessid = id;
    }

    public void setAccessid(Integer accessid) {
        this.accessid = accessid;
    }

    public void setCanassign(int canassign) {
        this.canassign = canassign;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIsonclick(boolean isonclick) {
        this.isonclick = isonclick;
    }
    public void setRoleid(Integer roleid) {
        this.roleid = roleid;
    }

    @Override
    public String toString() {
        return "XLGangAccessInfoBean{" +
                "roleid=" + roleid +
                ", accessid=" + accessid +
                ", accessdesc='" + accessdesc + '\'' +
                ", canassign=" + canassign +
                ", isonclick=" + isonclick +
                ", checked=" + checked +
                '}';
    }
}
