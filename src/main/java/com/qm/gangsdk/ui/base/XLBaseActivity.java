/*
 * Base activity that fixes the setup order: register in the XLActivityManager stack, set the
 * layout from getContentView, then run initView and initData. Because of this order, subclasses
 * can find views in initView and use them in initData. On destroy the activity removes itself from
 * the stack.
 */
package com.qm.gangsdk.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.qm.gangsdk.ui.utils.XLActivityManager;

/**
 * @description: 界面基类: 设置布局, 初始化控件和数据
 */
public abstract class XLBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLActivityManager.getInstance().pushOneActivity(this);
        setContentView(getContentView());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XLActivityManager.getInstance().popOneActivity(this);
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();
}
