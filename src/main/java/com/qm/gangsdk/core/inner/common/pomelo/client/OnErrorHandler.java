/*
 * Receives socket errors and, from PomeloConnection, JSON and failed-handshake errors.
 */
package com.qm.gangsdk.core.inner.common.pomelo.client;

/**
 * 连接出错回调
 */
public interface OnErrorHandler {
    void onError(Exception e);
}
