/*
 * Receives a decoded message: either the response to one request or a server push.
 */
package com.qm.gangsdk.core.inner.common.pomelo.client;

import com.qm.gangsdk.core.inner.common.pomelo.protocol.Protocol;

/**
 * 收到请求应答或服务器推送
 */
public interface OnDataHandler {
    void onData(Protocol.Message message);
}
