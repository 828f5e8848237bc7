/*
 * Shop list with the foot row switched on from construction, so once data arrives PageAdapter adds
 * a loading or retry row under the shops. Each StoreInfo row shows its two ratings on
 * MaterialRatingBars. Its distance goes through BaseGoodsAdapter's package-private formatter,
 * which this adapter can call because both classes share a package.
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
import com.common.ui.StoreDetailActivity;
import com.common.ui.m.StoreInfo;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * StoreInfo rows: picture, name, both star ratings and distance. A tap opens the shop.
 */
public class StoreAdapter extends PageAdapter {

    public StoreAdapter(Context context, RecyclerView listView) {
        super(context, listView);
        // Turned on before any data arrives; PageAdapter counts no rows, the foot included, until
        // the list has data.
        setShowFootView(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new StoreViewHolder(mInflate.inflate(R.layout.item_store_layout, parent, false));
    }

    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int dataPos) {
        ((StoreViewHolder) holder).bind((StoreInfo) getItem(dataPos));
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvName, tvDistance;
        MaterialRatingBar rbQuality, rbSituation;

        StoreViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.img_thumb);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            rbQuality = itemView.findViewById(R.id.rb_quality);
            rbSituation = itemView.findViewById(R.id.rb_situation);
        }

        void bind(StoreInfo info) {
            tvName.setText(info.title);
            rbQuality.setRating(info.rateBear);
            rbSituation.setRating(info.rateServer);
            // Same format as goods rows: 450 gives "450m", and 2500 passes 2.5 to the one-digit
            // formatter before "km".
            tvDistance.setText(BaseGoodsAdapter.formatDistance(info.distance));
            Glide.with(mContext).load(info.thumb).into(ivThumb);
            // Set again on every bind, so a recycled row opens the shop it now shows.
            itemView.setOnClickListener(v -> StoreDetailActivity.launch(mContext, info));
        }
    }
}
