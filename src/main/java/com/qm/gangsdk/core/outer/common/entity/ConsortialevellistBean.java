/*
 * Holds one row of guild level data, as its Javadoc describes. It has four int values with plain
 * getters and setters, and a toString that prints all four.
 */
package com.qm.gangsdk.core.outer.common.entity;

/**
 * 公会等级
 */
public class ConsortialevellistBean {

    /**
     * All four are primitives, so a value that was never set reads as 0, not null.
     */
    private int buildlevel;
    private int needbuildnum;
    private int maxnum;
    private int costnum;

    public int getBuildlevel() {
        return buildlevel;
    }

    public int getCostnum() {
        return costnum;
    }

    public int getMaxnum() {
        return maxnum;
    }

    public int getNeedbuildnum() {
        return needbuildnum;
    }

    public void setBuildlevel(int buildlevel) {
        this.buildlevel = buildlevel;
    }

    public void setCostnum(int costnum) {
        this.costnum = costnum;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public void setNeedbuildnum(int needbuildnum) {
        this.needbuildnum = needbuildnum;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, for logging.
        return "ConsortialevellistBean{" +
                "buildlevel=" + buildlevel +
                ", needbuildnum=" + needbuildnum +
                ", maxnum=" + maxnum +
                ", costnum=" + costnum +
                '}';
    }
}
