/*
 * Bundles a member list with two counts as a mutable bean. Nothing here sorts sortedlist or
 * derives onlinenum and totalnum from it, so each keeps whatever its setter was given, and the
 * list is stored and returned by reference.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.util.List;

public class XLGangMemberSortBean {

    private Integer onlinenum;
    private Integer totalnum;
    private List<XLGangMemberInfoBean> sortedlist;

    public Integer getOnlinenum() {
        return onlinenum;
    }

    public List<XLGangMemberInfoBean> getSortedlist() {
        return sortedlist;
    }

    public Integer getTotalnum() {
        return totalnum;
    }

    public void setOnlinenum(Integer onlinenum) {
        this.onlinenum = onlinenum;
    }

    public void setSortedlist(List<XLGangMemberInfoBean> sortedlist) {
        this.sortedlist = sortedlist;
    }

    public void setTotalnum(Integer totalnum) {
        this.totalnum = totalnum;
    }

}
