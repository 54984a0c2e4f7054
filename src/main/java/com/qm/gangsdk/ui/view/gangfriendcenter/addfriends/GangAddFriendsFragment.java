/*
 * Friend search screen: a nickname box, a search button and a list of matches, each row with an
 * avatar, a name and an add button. A search trims the input, ignores a blank one, hides the
 * keyboard and asks the friends manager. A successful reply replaces resultList and redraws the
 * list. Adding a row calls addFriend with that row's friend id and drops the row on success.
 * resultList is the single list the inner adapter reads, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.addfriends;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendListBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.ui.GangSDK;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseFragment;
import com.qm.gangsdk.ui.utils.ImageLoadUtil;
import com.qm.gangsdk.ui.utils.XLActivityManager;
import com.qm.gangsdk.ui.utils.XLKeyBoardUtil;
import com.qm.gangsdk.ui.utils.XLToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :添加好友: 按昵称搜索, 结果逐条添加
 */
public class GangAddFriendsFragment extends XLBaseFragment {
    private ImageButton btnMenuLeft;
    private TextView tvTitle;
    private EditText editNickName;
    private Button btnSearch;
    private RecyclerView rcvSearchResult;
    /**
     * Owned by the fragment and read directly by the adapter for its size and rows; it changes
     * only in reply callbacks, and each change is followed by a refresh.
     */
    private List<XLGangFriendListBean> resultList = new ArrayList<>();
    private SearchResultAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragmentxl_gang_add_friends;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        btnMenuLeft = (ImageButton) view.findViewById(R.id.btnMenuLeft);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        editNickName = (EditText) view.findViewById(R.id.editNickName);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        rcvSearchResult = (RecyclerView) view.findViewById(R.id.rcvSearchResult);
        tvTitle.setText(aContext.getResources().getString(R.string.xlgang_friends_add));
        rcvSearchResult.setLayoutManager(new LinearLayoutManager(aContext));
        adapter = new SearchResultAdapter();
        rcvSearchResult.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These listeners dereference the views assigned in initView, so those views must already
        // be set when this runs.
        btnMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLActivityManager.getInstance().popOneActivity(aContext);
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = editNickName.getText().toString().trim();
                // The input is trimmed first, so spaces alone count as empty here and start no
                // search.
                if (!StringUtils.isEmpty(nickname)) {
                    XLKeyBoardUtil.hideKeyBoard(aContext, editNickName);
                    searchFriend(nickname);
                }
            }
        });
    }

    private void searchFriend(String nickname) {
        GangSDK.getInstance().friendsManager().searchFriend(nickname, new DataCallBack<List<XLGangFriendListBean>>() {
            @Override
            public void onSuccess(int code, String message, List<XLGangFriendListBean> data) {
                // Clearing before adding replaces the old results, and a null reply leaves an
                // empty list rather than the stale one.
                resultList.clear();
                if (data != null) {
                    resultList.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                // On failure the previous results stay on screen and only the message is shown.
                XLToastUtil.showToastShort(message);
            }
        });
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHeader;
        public TextView textNickName;
        public Button btnAddFriend;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            ivHeader = (ImageView) itemView.findViewById(R.id.ivHeader);
            textNickName = (TextView) itemView.findViewById(R.id.textNickName);
            btnAddFriend = (Button) itemView.findViewById(R.id.btnAddFriend);
        }
    }

    /**
     * Non-static inner class: it reads the fragment's resultList and aContext directly instead of
     * keeping its own copy.
     */
    class SearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

        @Override
        public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchResultViewHolder(View.inflate(aContext, R.layout.item_gang_add_friends, null));
        }

        @Override
        public void onBindViewHolder(SearchResultViewHolder holder, final int position) {
            // The row's bean is captured here, so the click handler keeps working on the right
            // friend even if the list changes before the reply.
            final XLGangFriendListBean friendBean = resultList.get(position);
            ImageLoadUtil.loadNormalImage(holder.ivHeader, friendBean.getIconurl());
            holder.textNickName.setText(StringUtils.getString(friendBean.getNickname(), ""));

            holder.btnAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a row without a friend id, the button does nothing.
                    if (friendBean.getFriendid() != null) {
                        GangSDK.getInstance().friendsManager().addFriend(friendBean.getFriendid(), new DataCallBack() {
                            @Override
                            public void onSuccess(int code, String message, Object o) {
                                XLToastUtil.showToastShort(message);
                                // Removal goes by the captured bean, not by the bound position, so
                                // a row shifted by earlier removals is still the one taken out.
                                resultList.remove(friendBean);
                                // A full refresh rebinds every row, so the remaining buttons get
                                // handlers tied to their current beans.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String message) {
                                XLToastUtil.showToastShort(message);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }
    }
}
