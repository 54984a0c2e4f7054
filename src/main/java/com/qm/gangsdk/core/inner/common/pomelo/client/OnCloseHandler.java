/*
 * Told by PomeloConnection after the socket closes, with the close code, reason and whether the
 * remote side closed it.
 */
package com.qm.gangsdk.core.inner.common.pomelo.client;

/**
 * 连接关闭回调
 */
public interface OnCloseHandler {
    void onClose(int code, String reason, boolean remote);
}
