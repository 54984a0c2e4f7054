/*
 * Serializable holder for a single int count, speak_task_num, which toString prints.
 */
package com.qm.gangsdk.core.outer.common.entity;

import java.io.Serializable;

public class XLTaskOnlineTimeEntity implements Serializable {

    private int speak_task_num;

    public XLTaskOnlineTimeEntity() {
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException; the same holds for setSpeak_task_num.
     */
    public XLTaskOnlineTimeEntity(Integer speak_task_num) {
        this.speak_task_num = speak_task_num;
    }

    public int getSpeak_task_num() {
        return speak_task_num;
    }

    public void setSpeak_task_num(Integer speak_task_num) {
        this.speak_task_num = speak_task_num;
    }

    @Override
    public String toString() {
        return "XLTaskOnlineTimeEntity{" +
                "speak_task_num=" + speak_task_num +
                '}';
    }
}
