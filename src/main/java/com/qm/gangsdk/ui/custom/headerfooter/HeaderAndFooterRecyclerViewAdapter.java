/*
 * RecyclerView adapter that hands item count, view types, view holder creation and binding to an
 * inner adapter, with positions mapped one to one. An observer registered on the inner adapter
 * relays each data change to this adapter's own notify methods. That relay keeps a RecyclerView
 * attached to the wrapper in step with the inner data.
 */
package com.qm.gangsdk.ui.custom.headerfooter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 包装 RecyclerView 的 Adapter：条目由内部 Adapter 提供，内部 Adapter 的数据变化通知原样转给 RecyclerView
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;

    /**
     * Each callback calls the matching notify method on the wrapper, with the same positions.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Relays the move as a single-item move from fromPosition to toPosition.
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // From here on the inner adapter holds this observer, and through it a reference to the
        // wrapper.
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Inner view types pass through unchanged, so onCreateViewHolder receives the inner
        // adapter's own types.
        return innerAdapter.getItemViewType(position);
    }
}
