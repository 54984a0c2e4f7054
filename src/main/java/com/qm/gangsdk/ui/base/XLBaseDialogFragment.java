/*
 * Base for dialog fragments that stores the host activity on attach, drops the dialog title,
 * inflates getContentView, then runs initView on the root view and initData before returning it.
 */
package com.qm.gangsdk.ui.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * @description: 弹窗基类
 */
public abstract class XLBaseDialogFragment extends DialogFragment {

    protected Activity aContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so subclasses have an Activity context after attach.
        aContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal has to happen before the content is set; getDialog is already available
        // because the dialog is created before onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getContentView(), container, false);
        initView(view);
        initData();
        return view;
    }

    public void show(FragmentManager manager) {
        // Uses the simple class name as the tag, so every instance of one subclass shares a tag.
        show(manager, getClass().getSimpleName());
    }

    public void close() {
        // Dismisses even after the host has saved its state, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void initData();
}
