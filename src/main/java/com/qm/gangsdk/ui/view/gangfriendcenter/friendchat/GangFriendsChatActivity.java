/*
 * Opens the friend chat screen by copying the friend id and nickname from the launching intent
 * into the arguments of a new GangFriendsChatFragment, which then fills the fragmentContent
 * container.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendchat;

import android.content.Intent;
import android.os.Bundle;

import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseActivity;

/**
 * @description :好友私聊
 */
public class GangFriendsChatActivity extends XLBaseActivity {

    public final static String FRIENDID = "FRIEND_ID";
    public final static String FRIEND_NICKNAME = "FRIEND_NICKNAME";

    @Override
    protected int getContentView() {
        return R.layout.activityxl_gang_friendschat;
    }

    @Override
    protected void initView() {
        GangFriendsChatFragment gangFragment = new GangFriendsChatFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            // Both constants serve as keys for the intent extras and for the fragment arguments;
            // an absent id extra becomes -1 and an absent nickname becomes null, and with no
            // intent the bundle stays empty.
            bundle.putInt(FRIENDID, intent.getIntExtra(FRIENDID, -1));
            bundle.putString(FRIEND_NICKNAME, intent.getStringExtra(FRIEND_NICKNAME));
        }

        gangFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, gangFragment)
                .show(gangFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

}
