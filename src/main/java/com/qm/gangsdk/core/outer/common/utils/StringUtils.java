/*
 * Static string helpers for emptiness checks, defaulting, a width count that weighs common CJK
 * ideographs double, and comma joining.
 */
package com.qm.gangsdk.core.outer.common.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 为空时返回默认值
     */
    public static String getString(Object obj, String defaultValue) {
        // Returns defaultValue for null or for an object whose toString is empty, so getString(5,
        // "x") gives "5" and getString("", "x") gives "x".
        return obj == null || isEmpty(obj.toString()) ? defaultValue : obj.toString();
    }

    /**
     * 长度，中文字符算 2
     */
    public static int getChineseLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only chars from U+4E00 to U+9FA5 count as 2, so "ab中" gives 1 + 1 + 2 = 4; str must
            // not be null.
            length += (c >= 0x4e00 && c <= 0x9fa5) ? 2 : 1;
        }
        return length;
    }

    /**
     * 逗号拼接
     */
    public static String transSplitString(List<String> list) {
        // An empty list yields an empty string, and a single item gets no comma.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
