/*
 * Shows a small dialog with two actions for a friend, adding to the blacklist or deleting, plus a
 * close text. Callers register an OnClickResult through setOnClickListener. Each action button
 * calls the matching method when a listener is set and then closes the dialog, and the close text
 * only closes it.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.friendlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseDialogFragment;

public class DialogGangFriendListTouchFragment extends XLBaseDialogFragment {


    public Button btnAddBlackList,btnDeleteFriend;

    public TextView textClose;

    /**
     * Optional. When it is null, the action buttons still close the dialog but report nothing.
     */
    private OnClickResult mOnClickResult;

    @Override
    protected int getContentView() {
        return R.layout.dialog_fragment_gang_friend_list_touch;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View mRoot) {

        btnDeleteFriend = mRoot.findViewById(R.id.btnDeleteFriend);
        btnAddBlackList = mRoot.findViewById(R.id.btnAddBlackList);
        textClose = mRoot.findViewById(R.id.textClose);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        //加入黑名单
        btnAddBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before close(), so the caller's action starts while the
                // dialog is still showing.
                if ( mOnClickResult != null){
                    mOnClickResult.addBlackList();
                }
                close();
            }
        });
        //删除好友
        btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( mOnClickResult != null){
                    mOnClickResult.deleteFriend();
                }
                close();
            }
        });

    }

    /**
     * Returns this for chaining, and replaces any listener set earlier.
     */
    public DialogGangFriendListTouchFragment setOnClickListener(OnClickResult listener){
        this.mOnClickResult = listener;
        return this;
    }

    public interface OnClickResult{
        //加入黑名单
        void addBlackList();
        //删除好友
        void deleteFriend();
    }


}
