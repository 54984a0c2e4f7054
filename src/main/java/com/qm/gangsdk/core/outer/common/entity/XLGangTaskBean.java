/*
 * Describes one gang task for display: its ids, cycle, event and task type codes, progress counts,
 * status, texts and icon URL. Every field has a plain getter and setter; the class neither
 * computes progress nor moves status from one state to another, so any status change must be
 * written through setStatus.
 */
package com.qm.gangsdk.core.outer.common.entity;

public class XLGangTaskBean {

    /**
     * 帮派id
     */
    private Integer consortiaid;
    //周期类型（1天，2周，3月，0一次性）
    private int cycletype;
    /**
     * 事件，1加入帮派,2升级帮派,3捐赠金币任务,4玩家上线任务
     */
    private int eventtype;
    /**
     * 游戏id
     */
    private Integer gameid;
    /**
     * 需要完成的数量
     */
    private int neednum;
    /**
     * 当前完成的数量
     */
    private int nownum;
    /**
     * 奖励描述
     */
    private String rewarddesc;
    /**
     * 任务状态，0未完成  1已完成  2已领取  3过期
     */
    private int status;
    /**
     * 任务描述
     */
    private String taskdesc;
    /**
     * 任务图标url地址
     */
    private String taskiconurl;
    /**
     * 任务id
     */
    private Integer taskid;
    /**
     * 任务标题
     */
    private String tasktitle;
    /**
     * 1新手任务,2每日任务 ,3,创建角色,4签到,5捐赠
     */
    private int tasktype;

    /**
     * consortiaid, gameid and taskid are boxed and read null until set; the int fields read 0,
     * which for status and cycletype equals a listed code, so an unset bean looks the same as one
     * holding that code.
     */
    public Integer getConsortiaid() {
        return consortiaid;
    }

    public int getCycletype() {
        return cycletype;
    }

    public int getEventtype() {
        return eventtype;
    }

    public Integer getGameid() {
        return gameid;
    }

    /**
     * neednum and nownum are stored independently; for example neednum 5 with nownum 7 is
     * accepted, and nothing here caps nownum or derives status from the pair.
     */
    public int getNeednum() {
        return neednum;
    }

    public int getNownum() {
        return nownum;
    }

    public String getRewarddesc() {
        return rewarddesc;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskdesc() {
        return taskdesc;
    }

    public String getTaskiconurl() {
        return taskiconurl;
    }

    public Integer getTaskid() {
        return taskid;
    }

    public String getTasktitle() {
        return tasktitle;
    }

    public int getTasktype() {
        return tasktype;
    }

    public void setConsortiaid(Integer consortiaid) {
        this.consortiaid = consortiaid;
    }

    public void setCycletype(int cycletype) {
        this.cycletype = cycletype;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public void setNeednum(int neednum) {
        this.neednum = neednum;
    }

    public void setNownum(int nownum) {
        this.nownum = nownum;
    }

    public void setRewarddesc(String rewarddesc) {
        this.rewarddesc = rewarddesc;
    }

    /**
     * Any int is stored, including values outside the codes listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskdesc(String taskdesc) {
        this.taskdesc = taskdesc;
    }

    public void setTaskiconurl(String taskiconurl) {
        this.taskiconurl = taskiconurl;
    }

    public void setTaskid(Integer taskid) {
        this.taskid = taskid;
    }

    public void setTasktitle(String tasktitle) {
        this.tasktitle = tasktitle;
    }

    public void setTasktype(int tasktype) {
        this.tasktype = tasktype;
    }
}
