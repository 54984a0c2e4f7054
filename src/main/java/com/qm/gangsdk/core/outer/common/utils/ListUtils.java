/*
 * Treats a null list the same as one with no elements.
 */
package com.qm.gangsdk.core.outer.common.utils;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
