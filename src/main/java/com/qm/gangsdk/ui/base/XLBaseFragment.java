/*
 * Base support fragment that keeps its host as an Activity and builds its view in a fixed order:
 * inflate getContentView, run initView on the root, then initData.
 */
package com.qm.gangsdk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description: Fragment基类
 */
public abstract class XLBaseFragment extends Fragment {

    protected Activity aContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException.
        aContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void initData();
}
