/*
 * Click debouncing against one shared timestamp, and relative online-time text.
 */
package com.qm.gangsdk.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Shared by every caller, so a tap on one button can suppress a tap on another.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不足 seconds 秒时为 true (不计为新的点击)
     */
    public static boolean isFastDoubleClick(double seconds) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < seconds * 1000) {
            return true;
        }
        // Only accepted clicks move the mark: with seconds 1.5, taps at 0, 1000 and 1600 ms are
        // accepted, rejected and accepted.
        lastClickTime = time;
        return false;
    }

    /**
     * 毫秒时间 → 刚刚 / N分钟前 / N小时前 / 年-月-日
     */
    public static String millisToOnlineTimeFormat(Long time) {
        if (time == null) {
            return "";
        }
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Integer division truncates, so 150 minutes gives 2小时前; from 1440 minutes on, the
            // local date is shown instead.
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
