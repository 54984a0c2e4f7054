/*
 * Hosts the friend blacklist screen: initView places a new GangFriendsBlackListFragment in the
 * fragmentContent container, replacing any fragment already there, and initData has nothing to
 * load.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.blacklist;


import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseActivity;

/**
 * @description :好友黑名单管理
 */
public class GangFriendsBlackListActivity extends XLBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activityxl_gang_friends_balcklist;
    }

    @Override
    protected void initView() {
        GangFriendsBlackListFragment gangFragment = new GangFriendsBlackListFragment();
        // commitAllowingStateLoss lets the transaction go ahead even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, gangFragment)
                .show(gangFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

}
