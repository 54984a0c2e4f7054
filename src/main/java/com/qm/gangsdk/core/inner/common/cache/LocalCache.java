/*
 * Persists one integer, the entity's speak_task_num, in the private gangsdk_cache preferences and
 * rebuilds an XLTaskOnlineTimeEntity from it; get returns null until save has run, and again after
 * clear.
 */
package com.qm.gangsdk.core.inner.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.outer.common.entity.XLTaskOnlineTimeEntity;

/**
 * 在线任务剩余时间的本地缓存
 */
public class LocalCache {

    private static final String KEY = "speak_task_num";

    private static SharedPreferences preferences() {
        // Resolved on every call through GangSDKCore's context, which must be available before any
        // method here runs.
        return GangSDKCore.getInstance().getContext().getSharedPreferences("gangsdk_cache", Context.MODE_PRIVATE);
    }

    public static void save(XLTaskOnlineTimeEntity entity) {
        preferences().edit().putInt(KEY, entity.getSpeak_task_num()).apply();
    }

    public static XLTaskOnlineTimeEntity get() {
        if (!preferences().contains(KEY)) {
            return null;
        }
        return new XLTaskOnlineTimeEntity(preferences().getInt(KEY, 0));
    }

    public static void clear() {
        preferences().edit().remove(KEY).apply();
    }
}
