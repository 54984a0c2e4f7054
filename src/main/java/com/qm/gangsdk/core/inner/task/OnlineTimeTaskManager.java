/*
 * Counts down an online-time period for a user who belongs to a guild, saving the remaining
 * seconds to LocalCache on every tick so that a later start can resume from that figure. When the
 * countdown ends, it posts tasktype 4 to ApiEndpoints.processTaskUrl. A response code of 1 stores
 * a new entity built from -1. Any other code, or a request error, resubmits the same parameters
 * after five minutes, repeating until code 1 arrives. A shared instance from getInstance holds the
 * cached entity and the current timer, and the tick and success callbacks write through that
 * instance.
 */
package com.qm.gangsdk.core.inner.task;

import android.os.CountDownTimer;
import android.os.Handler;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.cache.LocalCache;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.EncryptedHttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.outer.common.entity.XLTaskOnlineTimeEntity;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 *  在线时间任务管理
 */

public class OnlineTimeTaskManager {

    /**
     * Created on the first getInstance call; the constructor is public, so separately built
     * objects do not share this state.
     */
    private static OnlineTimeTaskManager instance;
    private XLTaskOnlineTimeEntity onlineTimeEntity;
    /**
     * Assigned only inside the Runnable posted by startOnlineTimer. A cancelTimer call made before
     * that Runnable runs sees the previous timer, or null.
     */
    private CountDownTimer countDownTimer;

    public static OnlineTimeTaskManager getInstance() {
        if (instance == null) {
            instance = new OnlineTimeTaskManager();
        }
        return instance;
    }

    public OnlineTimeTaskManager() {
    }

    /**
     * 提交在线时间，失败时五分钟后重试
     */
    private void submitOnlineTime(final Map params) {
        // The same params map is resent on every retry, so each attempt carries identical data.
        EncryptedHttpClient.createEncrypted().request(ApiEndpoints.processTaskUrl, params, new HttpCallBack() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(HttpResponse response) {

                // Code 1 ends the retry chain. Any other code waits 300000 ms (5 × 60 × 1000) on a
                // timer whose ticks do nothing, then calls this method again.
                if (response.code == 1) {
                    OnlineTimeTaskManager.getInstance().saveOnlineTimeEntity(new XLTaskOnlineTimeEntity(-1));
                } else {
                    new CountDownTimer(5 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            submitOnlineTime(params);
                        }
                    }.start();
                }
            }

            @Override
            public void onError(Exception e) {
                // Network or parsing failures take the same five-minute delay, using postDelayed
                // instead of a timer.
                Logger.d(e.getMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitOnlineTime(params);
                    }
                }, 5 * 60 * 1000);
            }
        });

    }

    /**
     * Writes to LocalCache before updating the field, so the persisted copy is at least as new as
     * the in-memory one.
     */
    public void saveOnlineTimeEntity(XLTaskOnlineTimeEntity onlineTimeEntity) {
        LocalCache.save(onlineTimeEntity);
        this.onlineTimeEntity = onlineTimeEntity;
    }

    /**
     * Loads from LocalCache lazily. If the cache also yields null, the field stays null and the
     * next call reads the cache again.
     */
    public XLTaskOnlineTimeEntity getOnlineTimeEntity() {
        if (this.onlineTimeEntity == null) {
            this.onlineTimeEntity = LocalCache.get();
        }
        return onlineTimeEntity;
    }

    /**
     * Clears both copies, so the next getOnlineTimeEntity call goes back to LocalCache.
     */
    public void clearOnlineTimeEntity() {
        this.onlineTimeEntity = null;
        LocalCache.clear();
    }

    /**
     * 取消在线时长计时器
     * */

    public void cancelTimer() {
        // No timer exists until startOnlineTimer's Runnable has run; before that, cancelling does
        // nothing.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * 开启在线时长计时器
     * */
    public void startOnlineTimer() {
        // The null checks come before the > 0 tests because comparing a null Integer would throw
        // on unboxing; && stops at the first false.
        if (GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid() != null
                && GangSDKCore.getInstance().userManager().getXlUserBean().getConsortiaid() > 0// 在公会中
                && GangSDKCore.getInstance().groupManager().getGameConfigEntity().getGameconfig().getSpeak_task_num() != null
                && GangSDKCore.getInstance().groupManager().getGameConfigEntity().getGameconfig().getSpeak_task_num() > 0
                && OnlineTimeTaskManager.getInstance().getOnlineTimeEntity() != null) {

            // Resumes from the saved remaining seconds when they are positive, otherwise starts
            // from the configured speak_task_num. For example, saved 120 gives 120 s; saved 0 or
            // -1 with config 600 gives 600 s.
            int speakTaskNum = (OnlineTimeTaskManager.getInstance().getOnlineTimeEntity().getSpeak_task_num() <= 0)
                    ? GangSDKCore.getInstance().groupManager().getGameConfigEntity().getGameconfig().getSpeak_task_num()
                    : OnlineTimeTaskManager.getInstance().getOnlineTimeEntity().getSpeak_task_num();

            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    // The period in seconds is turned into milliseconds, with one tick per second.
                    countDownTimer = new CountDownTimer(speakTaskNum * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Logger.e("online timeout = " + millisUntilFinished / 1000);
                            // The cast applies to millisUntilFinished before the division, so
                            // 59400 ms becomes 59 seconds saved.
                            OnlineTimeTaskManager.getInstance().saveOnlineTimeEntity(new XLTaskOnlineTimeEntity((int) millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            // tasktype 4 is the only parameter sent for this report.
                            Map map = new HashMap();
                            map.put("tasktype", 4);
                            submitOnlineTime(map);
                        }
                    }.start();
                }
            });
        }
    }
}
