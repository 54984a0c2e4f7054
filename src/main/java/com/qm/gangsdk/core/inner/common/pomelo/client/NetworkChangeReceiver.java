/*
 * On each connectivity broadcast, reconnects the chat WebSocket to ApiEndpoints.wsUrl with the
 * current user id. It does so only when a network is up, the session is active, a user id is known
 * and the socket is not already connected.
 */
package com.qm.gangsdk.core.inner.common.pomelo.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.utils.SessionStateManager;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

/**
 * 网络恢复时，已登录且未连接的用户重新连接聊天服务器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        XLUserBean user = GangSDKCore.getInstance().userManager().getXlUserBean();
        // The checks short-circuit left to right, so user is dereferenced only after the network
        // and session checks pass; getXlUserBean must not return null at that point.
        if (info != null && info.isConnected() && SessionStateManager.getInstance().isSessionActive() && user.getUserid() != null
                && !GangSDKCore.getInstance().websocketManager().isConnected()) {
            GangSDKCore.getInstance().websocketManager().connect(ApiEndpoints.wsUrl, user.getUserid().toString());
        }
    }
}
