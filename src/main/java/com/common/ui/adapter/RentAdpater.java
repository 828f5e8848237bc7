/*
 * Lists the user's rentals as RentInfoMode.DataBean.DataListBean entries, with the foot row
 * switched on from construction; it appears once there is data. A tap on a row's return button
 * calls LeasP.returnGood with that row's good id. mLeasP is set only by attachP, so attachP must
 * run before the user can tap a return button.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.lease.R;
import com.common.ui.m.RentInfoMode;
import com.common.ui.p.LeasP;

/**
 * The user's rentals: the good, its rent days and a return button.
 */
public class RentAdpater extends PageAdapter {

    /**
     * The presenter that receives return taps.
     */
    LeasP mLeasP;

    public RentAdpater(Context context, RecyclerView listView) {
        super(context, listView);
        setShowFootView(true);
    }

    public void attachP(LeasP p) {
        mLeasP = p;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new RentViewHolder(mInflate.inflate(R.layout.item_rent_layout, parent, false));
    }

    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int dataPos) {
        ((RentViewHolder) holder).bind((RentInfoMode.DataBean.DataListBean) getItem(dataPos));
    }

    class RentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvName, tvRentDays, tvReturn;

        RentViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.img_thumb);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRentDays = itemView.findViewById(R.id.tv_rent_days);
            tvReturn = itemView.findViewById(R.id.tv_return);
        }

        void bind(RentInfoMode.DataBean.DataListBean info) {
            tvName.setText(info.getGoodName());
            // Each rent day is turned into text and joined with a comma and a space; an empty
            // collection leaves only the label.
            tvRentDays.setText("租期:" + TextUtils.join(", ", info.getRentDays()));
            Glide.with(mContext).load(info.getThumbPicUrl()).into(ivThumb);
            // The lambda captures this bind's info, so after recycling the button returns the good
            // the row now shows.
            tvReturn.setOnClickListener(v -> mLeasP.returnGood(info.getGoodId()));
        }
    }
}
