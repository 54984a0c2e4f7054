/*
 * Screen that hosts a GangAddFriendsFragment in its layout's fragment container and loads no data
 * of its own.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.addfriends;

import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseActivity;

/**
 * @description :添加好友
 */
public class GangAddFriendsActivity extends XLBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activityxl_gang_add_friends;
    }

    @Override
    protected void initView() {
        GangAddFriendsFragment gangFragment = new GangAddFriendsFragment();
        // Runs from the base onCreate after setContentView, so fragmentContent already exists;
        // commitAllowingStateLoss does not throw if state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, gangFragment)
                .show(gangFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }
}
