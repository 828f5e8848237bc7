/*
 * Maps adapter positions to head, data and foot rows. With a head, position 0 is the head and each
 * data row's index is its position minus one. With a foot, the last position is the foot.
 * Subclasses supply only data rows through the two Impl methods, and override onCreateHeadViewImpl
 * if they show a head. Each setter that changes what is shown calls notifyDataSetChanged.
 * setFootViewListens does not, because the foot holder reads the listener only when it is tapped.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.lease.R;
import com.common.ui.v.ErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter behind every list: the rows, an optional head and an optional foot. The foot uses
 * ErrorView's states: STATE_LOADING, or STATE_ERROR (a tap goes to the foot listener). An empty
 * list shows nothing; the page's ErrorView speaks for it.
 */
public abstract class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both are negative so they never clash with the 0 that getItemViewType returns for data rows.
     */
    static final int TYPE_HEAD = -1, TYPE_FOOT = -2;

    protected Context mContext;
    protected LayoutInflater mInflate;
    /**
     * Raw list: setData replaces it with a copy, and addData appends to the list the adapter
     * currently holds.
     */
    protected List mData = new ArrayList();

    private boolean isShowHead;
    private boolean isShowFoot;
    private int mFootState = ErrorView.STATE_LOADING;
    private View.OnClickListener mFootListens;

    public PageAdapter(Context context, RecyclerView listView) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }

    public void setData(List data) {
        // Copying means later changes to the caller's list do not reach the adapter; null becomes
        // an empty list.
        mData = data == null ? new ArrayList() : new ArrayList(data);
        notifyDataSetChanged();
    }

    public void addData(List data) {
        if (data != null) {
            // A null argument adds nothing, but the rows are still refreshed below.
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public Object getItem(int dataPos) {
        return mData.get(dataPos);
    }

    public void setShowHeadView(boolean show) {
        isShowHead = show;
        notifyDataSetChanged();
    }

    public boolean isShowHeadView() {
        return isShowHead;
    }

    public void setShowFootView(boolean show) {
        isShowFoot = show;
        notifyDataSetChanged();
    }

    public boolean isShowFootView() {
        return isShowFoot;
    }

    public void hideFootView() {
        setShowFootView(false);
    }

    public void setFootViewState(int state) {
        mFootState = state;
        // Refreshes every row so the foot picks up the new state.
        notifyDataSetChanged();
    }

    public int getFootViewState() {
        return mFootState;
    }

    public void setFootViewListens(View.OnClickListener listens) {
        mFootListens = listens;
    }

    /**
     * Returns null unless overridden, so a subclass that turns the head on must create its holder
     * here; HeadViewHold can wrap a plain view.
     */
    public RecyclerView.ViewHolder onCreateHeadViewImpl(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindHeadViewImpl(RecyclerView.ViewHolder holder, int pos) {

    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType);

    /**
     * dataPos is the row's index in the data, the head left out.
     */
    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int dataPos);

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            // With no data, neither the head nor the foot is counted, even when they are switched
            // on.
            return 0;
        }
        // Example: 10 data rows with head and foot on give 12 positions: 0 is the head, 1 to 10
        // are data, 11 is the foot.
        return mData.size() + (isShowHead ? 1 : 0) + (isShowFoot ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowHead && position == 0) {
            return TYPE_HEAD;
        }
        // Measured against getItemCount, so the foot is the last position whether or not a head is
        // shown.
        if (isShowFoot && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return onCreateHeadViewImpl(parent, viewType);
        }
        if (viewType == TYPE_FOOT) {
            return new FootViewHolder(mInflate.inflate(R.layout.item_foot_layout, parent, false));
        }
        return onCreateViewHolderImpl(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEAD) {
            onBindHeadViewImpl(holder, position);
        } else if (type == TYPE_FOOT) {
            ((FootViewHolder) holder).bind();
        } else {
            // Removes the head offset: in the example above, position 1 becomes data index 0.
            onBindViewHolderImpl(holder, position - (isShowHead ? 1 : 0));
        }
    }

    public static class HeadViewHold extends RecyclerView.ViewHolder {
        public HeadViewHold(@NonNull View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        View loading;
        TextView msg;

        FootViewHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.foot_loading);
            msg = itemView.findViewById(R.id.foot_msg);
            // The listener is read at tap time, so it may be set after holders exist; with none
            // set, a tap does nothing.
            itemView.setOnClickListener(v -> {
                if (mFootListens != null) {
                    mFootListens.onClick(v);
                }
            });
        }

        void bind() {
            // Any state other than STATE_ERROR shows the spinner and the loading text, not only
            // STATE_LOADING.
            boolean failed = mFootState == ErrorView.STATE_ERROR;
            loading.setVisibility(failed ? View.GONE : View.VISIBLE);
            msg.setText(failed ? "加载失败,点击重试" : "正在加载...");
        }
    }
}
