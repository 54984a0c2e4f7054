/*
 * Called once the server accepts the handshake, after the ack is sent and the connection is marked
 * connected.
 */
package com.qm.gangsdk.core.inner.common.pomelo.client;

import org.json.JSONObject;

/**
 * 握手成功回调 (参数为服务器的握手应答)
 */
public interface OnHandshakeSuccessHandler {
    void onSuccess(PomeloConnection connection, JSONObject response);
}
