/*
 * Shows a short toast with the context stored in GangSDKCore, not one from the caller.
 */
package com.qm.gangsdk.ui.utils;

import android.widget.Toast;

import com.qm.gangsdk.core.GangSDKCore;

public class XLToastUtil {

    public static void showToastShort(String msg) {
        Toast.makeText(GangSDKCore.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
