/*
 * Keeps a list of accident tasks and runs one Android CountDownTimer per task. taskCutDownTime
 * adds the task to the list reached through GangSDKCore.getInstance().taskManager(). Once a second
 * the timer writes the remaining seconds back into the task by removing it and adding it again,
 * and when the time runs out it removes the task. The tick and finish callbacks reach the list
 * through the same GangSDKCore accessor, not through this object's field directly.
 */
package com.qm.gangsdk.core.inner.task;

import android.os.CountDownTimer;
import android.os.Handler;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.outer.common.entity.XLGangAccidentTaskBean;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *  意外任务管理
 */

public class InnerGangTaskManager {

    /**
     * Starts empty. setAccidentTaskList replaces it wholesale, and may store null.
     */
    private List<XLGangAccidentTaskBean> taskList = new ArrayList<XLGangAccidentTaskBean>();

    public InnerGangTaskManager() {
    }

    public void clearAccidentTaskList() {
        // Guards the case where setAccidentTaskList stored null; clearing then does nothing.
        if (this.taskList != null) {
            this.taskList.clear();
        }
    }

    public List<XLGangAccidentTaskBean> getAccidentTaskList() {
        return taskList;
    }

    public void setAccidentTaskList(List<XLGangAccidentTaskBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * Registers the task and starts its countdown. getTimeout() is unboxed, so a task with a null
     * timeout throws NullPointerException here.
     */
    public void taskCutDownTime(final XLGangAccidentTaskBean task) {
        GangSDKCore.getInstance().taskManager().getAccidentTaskList().add(task);

        // The timeout is in seconds and is turned into milliseconds, ticking once per second; a
        // timeout of 30 gives 30000 ms and about 30 ticks.
        new CountDownTimer(task.getTimeout() * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                Logger.e("receive task timeout = " + millisUntilFinished / 1000);
                if (!GangSDKCore.getInstance().taskManager().getAccidentTaskList().isEmpty()) {
                    for (XLGangAccidentTaskBean bean : GangSDKCore.getInstance().taskManager().getAccidentTaskList()) {
                        // XLGangAccidentTaskBean does not override equals, so this matches only
                        // the very same object that was passed in.
                        if (task.equals(bean)) {
                            // The remove and re-add run in a posted Runnable, after the for-each
                            // loop has finished, rather than changing the list while it is being
                            // iterated.
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    GangSDKCore.getInstance().taskManager().getAccidentTaskList().remove(task);
                                    // Integer division truncates: 29500 ms left is stored as 29.
                                    task.setTimeout((int) (millisUntilFinished / 1000));
                                    GangSDKCore.getInstance().taskManager().getAccidentTaskList().add(task);
                                }
                            });
                        } else {
                            continue;
                        }
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onFinish() {
                // Runs once the full timeout has elapsed; removing an object that is no longer in
                // the list does nothing.
                GangSDKCore.getInstance().taskManager().getAccidentTaskList().remove(task);
            }
        }.start();
    }
}
