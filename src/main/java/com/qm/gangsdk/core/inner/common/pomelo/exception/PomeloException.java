package com.qm.gangsdk.core.inner.common.pomelo.exception;

/**
 * Pomelo 请求异常 (未连接、消息体不是 JSON 等)
 */
public class PomeloException extends Exception {

    public PomeloException(String message) {
        super(message);
    }
}
