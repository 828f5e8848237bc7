/*
 * Lists goods for one store beneath a header that shows the store's picture, name, description,
 * address, hours and ratings. The header holder is built once and cached in mHeadHolder.
 * setHeadInfo and setRateStore update it directly when it exists; otherwise they only store the
 * value for the next onBindHeadViewImpl. isRateStore decides whether the rate-this-store label is
 * hidden. getItemCount keeps the header visible when the goods list is empty.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.lease.R;
import com.common.ui.RateActivity;
import com.common.ui.m.StoreDetailInfo;
import com.common.utils.Utils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class StoreDetailAdapter extends BaseGoodsAdapter {
    public StoreDetailAdapter(Context context ,RecyclerView listView) {
        super(context,  listView);
        setShowFootView(true);
        setShowHeadView(true);
        isShowDistance=false;
    }

    StoreDetailInfo mHeadInfo;

    MyHeadViewHolder mHeadHolder;

    /**
     * true hides the rate-store label; false shows it.
     */
    boolean isRateStore=true;

    public void setHeadInfo(StoreDetailInfo info){
        mHeadInfo=info;

        Log.e("TAG","tree setHeadInfo=====:"+(info==null) +" "+(info==null ? null : info.picUrl) );

        if(mHeadHolder!=null){
            mHeadHolder.bind(info);
        }
    }

    public void setRateStore(boolean bRate){
        isRateStore=bRate;

        if(mHeadHolder!=null){
            mHeadHolder.tvRateStore.setVisibility(bRate?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // With the header on and no goods, the count is exactly 1 so only the header row appears;
        // otherwise the base count applies.
        return isShowHeadView() && isEmpty() ? 1 :super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadViewImpl(ViewGroup parent, int viewType) {

        if(mHeadHolder==null){
            View view= mInflate.inflate(R.layout.head_store_layout,parent,false);
             mHeadHolder=new MyHeadViewHolder(view);
        }
        return mHeadHolder;
    }

    @Override
    public void onBindHeadViewImpl(RecyclerView.ViewHolder holder, int pos) {
        if(holder instanceof MyHeadViewHolder){
            ((MyHeadViewHolder)holder).bind(mHeadInfo);
        }
    }


    /**
     * The thresholds are strict: 4.5 gives the top label, exactly 4.0 falls to the middle one, and
     * 3.0 or below gives the lowest.
     */
    static String getRateDesc(float rate){
        return rate>4?"棒极了":rate>3?"挺不错":"一般";
    }

    class MyHeadViewHolder extends PageAdapter.HeadViewHold {

        @BindView(R.id.img_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_rate)
        TextView tvTotalRate;
        @BindView(R.id.tv_rate_desc)
        TextView tvTotalDescRate;
        @BindView(R.id.tv_server_rate)
        TextView tvServerRate;
        @BindView(R.id.ratingbar)
        MaterialRatingBar rbServer;
        @BindView(R.id.tv_server_bearing_rate)
        TextView tvServerBearingRate;
        @BindView(R.id.ratingbar_bearing)
        MaterialRatingBar rbBearingRate;

        @BindView(R.id.tv_rate_store)
        TextView tvRateStore;

        public MyHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null info leaves every header view as it was.
         */
        public void bind(StoreDetailInfo info){
            if(info!=null){
                tvTitle.setText(info.title);
                // An empty or null desc hides the description line instead of showing a blank row.
                tvDesc.setVisibility(TextUtils.isEmpty(info.desc) ? View.GONE:View.VISIBLE);
                tvDesc.setText(info.desc);
                tvRateStore.setVisibility(isRateStore ? View.GONE:View.VISIBLE);

                tvServerRate.setOnClickListener(view ->{

                });

                Log.e("TAG","tree address:"+info.address);

                tvAddress.setText("门店地址:"+info.address);
                tvTime.setText("营业时间:"+info.serverTime);

                // Tapping the label opens the rating screen for this store's id and title and then
                // hides the label. isRateStore itself is not changed, so a later bind shows the
                // label again while the flag is false.
                tvRateStore.setOnClickListener(view ->{
                    RateActivity.launch(mContext,String.valueOf(info.id),info.title);
                    tvRateStore.setVisibility(View.GONE);
                });

                // The picture loads as a Bitmap so its real size is known before it is shown.
                Glide.with(mContext).asBitmap().load( info.picUrl).into(new BitmapImageViewTarget(ivThumb){
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        if (resource != null) {
                            int w = resource.getWidth();
                            int h = resource.getHeight();

                            int screenW = mContext.getResources().getDisplayMetrics() .widthPixels;

                            // scale the image height to fill the screen width
                            int newH = screenW * h / w;

                            ivThumb.getLayoutParams().height = newH;
                            ivThumb.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });


                // The total is the mean of the two ratings, e.g. 5 and 3 give 4, which getRateDesc
                // maps to the middle label.
                float totalRate=(info.rateBear+info.rateServer)/2;

                tvTotalRate.setText(Utils.formatNumberWithDigit(totalRate,1));
                tvTotalDescRate.setText(getRateDesc(totalRate));

                rbBearingRate.setRating(info.rateBear);
                rbServer.setRating(info.rateServer);

                // Note the pairing: rateBear feeds tvServerBearingRate and rateServer feeds
                // tvServerRate, matching rbBearingRate and rbServer above.
                tvServerBearingRate.setText("服务态度:"+Utils.formatNumberWithDigit(info.rateBear,1));
                tvServerRate.setText("服务质量:"+Utils.formatNumberWithDigit(info.rateServer,1));
            }
        }
    }


}
