/*
 * Decodes URL-encoded UTF-8 message text: + becomes a space and %XX sequences become characters,
 * so "a%20b+c" gives "a b c".
 */
package com.qm.gangsdk.core.inner.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 消息内容解码（URL 编码, UTF-8）
 */
public class MessageCodec {

    public static String decode(String content) {
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }
}
