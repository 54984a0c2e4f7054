/*
 * A lazily created singleton that writes the game's user id and nickname into the private
 * gangsdk_identity preferences. clear wipes the whole file, not just these two keys.
 */
package com.qm.gangsdk.core.inner.common.identity;

import android.content.Context;
import android.content.SharedPreferences;

import com.qm.gangsdk.core.GangSDKCore;

/**
 * 用户身份的本地存储
 */
public class IdentityStore {

    private static IdentityStore instance;

    public static IdentityStore getInstance() {
        if (instance == null) {
            synchronized (IdentityStore.class) {
                if (instance == null) {
                    instance = new IdentityStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences() {
        // Resolved on every call through GangSDKCore's context, which must be set before save or
        // clear is used.
        return GangSDKCore.getInstance().getContext().getSharedPreferences("gangsdk_identity", Context.MODE_PRIVATE);
    }

    public void save(UserIdentity identity) {
        preferences().edit()
                .putString("gameuserid", identity.getGameUserId())
                .putString("nickname", identity.getNickName())
                .apply();
    }

    public void clear() {
        preferences().edit().clear().apply();
    }
}
