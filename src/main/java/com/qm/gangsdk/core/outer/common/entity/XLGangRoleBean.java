/*
 * Holds one gang role: its id and name, an edit flag, a raw JSON array of access entries, and a
 * selection flag kept alongside them.
 */
package com.qm.gangsdk.core.outer.common.entity;

import org.json.JSONArray;

public class XLGangRoleBean {

    /**
     * getAccesslist returns this same JSONArray object, so changes made through it show up in the
     * bean.
     */
    private JSONArray accesslist;
    private int canedit;
    private Integer roleid;
    private String rolename;
    private boolean selectPosition;

    public boolean isSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(boolean selectPosition) {
        this.selectPosition = selectPosition;
    }

    public JSONArray getAccesslist() {
        return accesslist;
    }

    public int getCanedit() {
        return canedit;
    }

    public Integer getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setAccesslist(JSONArray accesslist) {
        this.accesslist = accesslist;
    }

    public void setCanedit(int canedit) {
        this.canedit = canedit;
    }

    /**
     * Takes an int that is boxed into the Integer field, so once set through here roleid cannot go
     * back to null; before any call getRoleid returns null.
     */
    public void setRoleid(int roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

}
