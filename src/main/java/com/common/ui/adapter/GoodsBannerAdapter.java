/*
 * Pages through a goods item's pictures in a ViewPager, inflating one image page per picture entry
 * and loading its URL with Glide. setData swaps the list and notifies the pager, and getCount
 * reports zero while no list is set.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.lease.R;
import com.common.ui.m.GoodsDetailInfo;

import java.util.List;

public class GoodsBannerAdapter extends PagerAdapter {

    List<GoodsDetailInfo.DataBean.PicInfosBean> mData;

    Context context;

    public GoodsBannerAdapter(Context context) {
        this.context=context;
    }

    public void setData( List<GoodsDetailInfo.DataBean.PicInfosBean> data){
        mData=data;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its root view itself, as returned from instantiateItem.
        return view==o;
    }

    private String getItem(int pos){
        return mData.get(pos).getUrl();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Pages are inflated without a parent and then added to the container by hand, matching
        // the removeView in destroyItem.
        View view = View.inflate(context, R.layout.item_goods_banner_layout, null);
        ImageView imageView=view.findViewById(R.id.img_thumb);

        Glide.with(context).load(getItem(position)).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }



    @Override
    public int getCount() {
        return mData==null ? 0:mData.size();
    }
}
