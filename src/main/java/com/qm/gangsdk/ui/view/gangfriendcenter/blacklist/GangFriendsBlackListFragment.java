/*
 * Shows the friend blacklist and lets the user remove entries from it. Pull-to-refresh is
 * triggered automatically shortly after onActivityCreated and calls initData, which asks the
 * friends manager for the list, refills blackList and redraws the adapter. blackList is the one
 * store shared by the fetch callback, the adapter's count and binding, and the removal callback,
 * which deletes a bean once removeBlackList reports success. Both fetch callbacks end the refresh
 * spinner, and failures are shown as toasts.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.blacklist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLGangFriendBlackListBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.ui.GangSDK;
import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseFragment;
import com.qm.gangsdk.ui.utils.ImageLoadUtil;
import com.qm.gangsdk.ui.utils.XLActivityManager;
import com.qm.gangsdk.ui.utils.XLToastUtil;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class GangFriendsBlackListFragment extends XLBaseFragment {
    private ImageButton btnMenuLeft;
    private TextView tvTitle;
    private RecyclerView rcViewRemoveBlack;
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Backing list for the adapter, which reads this field directly; it is cleared and refilled in
     * place rather than reassigned, so the adapter always sees the current entries.
     */
    private List<XLGangFriendBlackListBean> blackList = new ArrayList<>();
    private BlackListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragmentxl_gang_friends_blacklist;
    }

    @Override
    protected void initData() {
        GangSDK.getInstance().friendsManager().getFriendBlackList(new DataCallBack<List<XLGangFriendBlackListBean>>() {
            @Override
            public void onSuccess(int code, String message, List<XLGangFriendBlackListBean> data) {
                // Ends the refresh spinner before checking the data, so a null result still stops
                // it; in that case the list already shown stays unchanged.
                ptrFrameLayout.refreshComplete();
                if (data != null) {
                    blackList.clear();
                    blackList.addAll(data);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String message) {
                // A failure also stops the spinner and keeps the old list, showing the message as
                // a toast.
                ptrFrameLayout.refreshComplete();
                XLToastUtil.showToastShort(message);

            }
        });
    }

    @Override
    protected void initView(View view) {
        btnMenuLeft = (ImageButton) view.findViewById(R.id.btnMenuLeft);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        rcViewRemoveBlack = (RecyclerView) view.findViewById(R.id.rcViewRemoveBlack);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        tvTitle.setText(aContext.getResources().getString(R.string.xlgang_friends_black));
        initRecyclerView();
    }

    private void initRecyclerView() {
        rcViewRemoveBlack.setHasFixedSize(false);
        rcViewRemoveBlack.setLayoutManager(new LinearLayoutManager(aContext));
        adapter = new BlackListAdapter();
        rcViewRemoveBlack.setAdapter(adapter);
    }

    /**
     * Depends on initView having run first to assign btnMenuLeft and ptrFrameLayout; a null view
     * here would throw.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLActivityManager.getInstance().popOneActivity(aContext);
            }
        });
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll further up, so the list
                // scrolls normally until it reaches the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        // Starts the first load through the refresh header after 150 ms; autoRefresh fires
        // onRefreshBegin, which calls initData, so the spinner and refreshComplete stay paired.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(true);
            }
        }, 150);
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHeader;
        public TextView textNickName;
        public Button btnRemoveBlackList;

        public BlackListViewHolder(View itemView) {
            super(itemView);
            ivHeader = (ImageView) itemView.findViewById(R.id.ivHeader);
            textNickName = (TextView) itemView.findViewById(R.id.textNickName);
            btnRemoveBlackList = (Button) itemView.findViewById(R.id.btnRemoveBlackList);
        }
    }

    class BlackListAdapter extends RecyclerView.Adapter<BlackListViewHolder> {

        @Override
        public BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BlackListViewHolder(View.inflate(aContext, R.layout.item_gang_friends_blacklist, null));
        }

        @Override
        public void onBindViewHolder(BlackListViewHolder holder, final int position) {
            // Captured as final for the click listener below; the listener is replaced on every
            // bind, so a recycled holder always acts on its current bean.
            final XLGangFriendBlackListBean blackListBean = blackList.get(position);
            ImageLoadUtil.loadNormalImage(holder.ivHeader, blackListBean.getIconurl());
            holder.textNickName.setText(StringUtils.getString(blackListBean.getNickname(), ""));

            holder.btnRemoveBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An entry without a friend id ignores the click, so no request is made and
                    // the list does not change.
                    if (blackListBean.getFriendid() != null) {
                        GangSDK.getInstance().friendsManager().removeBlackList(blackListBean.getFriendid(), new DataCallBack() {
                            @Override
                            public void onSuccess(int code, String message, Object o) {
                                // Removes by object rather than by the bound position, so indexes
                                // shifted by earlier removals cannot delete the wrong row;
                                // notifyDataSetChanged then rebinds every visible row.
                                blackList.remove(blackListBean);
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
            // The count comes straight from blackList, so it is zero and the list stays empty
            // until the first successful fetch.
            return blackList.size();
        }
    }

}
