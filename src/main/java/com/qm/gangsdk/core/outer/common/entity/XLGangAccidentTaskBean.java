/*
 * Holds one accident task as received: task type and id, a timeout in seconds, content text, an
 * icon URL and a string type. InnerGangTaskManager counts the timeout down and rewrites it once a
 * second.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 *  意外任务类
 */
public class XLGangAccidentTaskBean {

    /**
     * These are values for the type field, which is a separate field from the Integer tasktype.
     */
    public static final String TYPE_MONSTER_ACCIDENT = "MonsterAccident";
    public static final String TYPE_WATRE_TREE = "WaterTreeTask";

    private Integer tasktype;
    private Integer taskid;
    /**
     * Must be non-null before taskCutDownTime runs, because that method multiplies the unboxed
     * value by 1000.
     */
    private Integer timeout;
    private String content;
    private String taskiconurl;
    private String type;

    public String getContent() {
        return content;
    }

    public String getTaskiconurl() {
        return taskiconurl;
    }

    public Integer getTaskid() {
        return taskid;
    }

    public Integer getTasktype() {
        return tasktype;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTaskiconurl(String taskiconurl) {
        this.taskiconurl = taskiconurl;
    }

    public void setTaskid(Integer taskid) {
        this.taskid = taskid;
    }

    public void setTasktype(Integer tasktype) {
        this.tasktype = tasktype;
    }

    /**
     * Called by InnerGangTaskManager on every tick with the truncated remaining seconds.
     */
    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * There is no equals override, so list lookups and removals compare object identity.
     */
    @Override
    public String toString() {
        // Leaves out type, so tasks that differ only in type print the same.
        return "XLGangAccidentTaskBean{" +
                "tasktype=" + tasktype +
                ", taskid=" + taskid +
                ", timeout=" + timeout +
                ", content='" + content + '\'' +
                ", taskiconurl='" + taskiconurl + '\'' +
                '}';
    }
}
