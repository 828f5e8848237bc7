/*
 * Fills each row from a GoodsInfo in PageAdapter's data, inflating item_goods_layout and binding
 * it through GoodsViewHolder. The distance formatter is package-private and is also used by
 * StoreAdapter. isShowDistance is read each time a row is bound, so changing it shows only on rows
 * bound afterwards.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.lease.R;
import com.common.ui.GoodsDetailActivity;
import com.common.ui.m.GoodsInfo;
import com.common.utils.Utils;

/**
 * GoodsInfo rows: picture, name, price a day and, unless isShowDistance is off, the distance. A tap
 * opens the good.
 */
public class BaseGoodsAdapter extends PageAdapter {

    protected boolean isShowDistance = true;

    public BaseGoodsAdapter(Context context, RecyclerView listView) {
        super(context, listView);
    }

    /**
     * Metres under one kilometre, kilometres with one digit above.
     */
    static String formatDistance(double meters) {
        // Values under 1000 are cut, not rounded: 999.9 gives "999m". 1234 sends 1.234 to
        // formatNumberWithDigit with one digit, and "km" is added after its result.
        return meters < 1000 ? (int) meters + "m" : Utils.formatNumberWithDigit(meters / 1000, 1) + "km";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(mInflate.inflate(R.layout.item_goods_layout, parent, false));
    }

    /**
     * The cast holds only while the data list holds GoodsInfo objects.
     */
    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int dataPos) {
        ((GoodsViewHolder) holder).bind((GoodsInfo) getItem(dataPos));
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvName, tvPrice, tvDistance;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.img_thumb);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }

        void bind(GoodsInfo info) {
            tvName.setText(info.title);
            tvPrice.setText("￥" + Utils.formatNumberWithDigit(info.price, 2) + "元/天");
            tvDistance.setVisibility(isShowDistance ? View.VISIBLE : View.GONE);
            // The text is set even when the view is hidden, so a row shows a current value when
            // isShowDistance is switched back on and the row is bound again.
            tvDistance.setText(formatDistance(info.distance));
            Glide.with(mContext).load(info.thumb).into(ivThumb);
            // The listener is set again on every bind, so a recycled row opens the good it now
            // shows.
            itemView.setOnClickListener(v -> GoodsDetailActivity.launch(mContext, info));
        }
    }
}
