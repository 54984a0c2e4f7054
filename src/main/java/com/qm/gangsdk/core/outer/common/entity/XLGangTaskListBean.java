/*
 * Pairs a group name with the list of task beans shown under it.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.util.List;

public class XLGangTaskListBean {
        /**
         * 任务分组,1新手任务,2每日任务
         */
    private List<XLGangTaskBean> groupitems;

    private String groupname;

    /**
     * Returns the stored list itself, null until setGroupitems is called; callers that modify it
     * change this bean.
     */
    public List<XLGangTaskBean> getGroupitems() {
        return groupitems;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupitems(List<XLGangTaskBean> groupitems) {
        this.groupitems = groupitems;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
