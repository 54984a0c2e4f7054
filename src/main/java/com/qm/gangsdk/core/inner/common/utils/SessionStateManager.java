/*
 * Keeps one process-wide flag for whether a login session is active: startSession sets it,
 * clearSession resets it, and no order between them is enforced.
 */
package com.qm.gangsdk.core.inner.common.utils;

/**
 * 登录会话状态
 */
public class SessionStateManager {

    private static volatile SessionStateManager instance;
    /**
     * volatile so a change made on one thread is seen by readers on others.
     */
    private volatile boolean sessionActive;

    public static SessionStateManager getInstance() {
        if (instance == null) {
            synchronized (SessionStateManager.class) {
                if (instance == null) {
                    instance = new SessionStateManager();
                }
            }
        }
        return instance;
    }

    public void startSession() {
        sessionActive = true;
    }

    public void clearSession() {
        sessionActive = false;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }
}
