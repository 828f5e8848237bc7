/*
 * Shows one banner header above the goods list, with head and foot views switched on over what
 * BaseGoodsAdapter provides. The header holder is created once and cached in mHeadCacheViewHolder.
 * setBannerdata pushes new data straight into that holder when it exists, and onBindHeadViewImpl
 * re-applies the stored list on each bind. Banner images load through Glide, and a tap opens a
 * store or goods detail screen depending on the item's type.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.common.lease.R;
import com.common.ui.GoodsDetailActivity;
import com.common.ui.StoreDetailActivity;
import com.common.ui.m.BannerInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

public class GoodsAdapter extends BaseGoodsAdapter {

    List<BannerInfo> mBannerdata;

    /**
     * Reused for every header request; null until the first onCreateHeadViewImpl call.
     */
    MyBannerViewHolder mHeadCacheViewHolder;

    public GoodsAdapter(Context context ,RecyclerView listView) {
        super(context,  listView);
        setShowFootView(true);
        setShowHeadView(true);
    }

    /**
     * Data set before the header exists is only stored; it reaches the banner when
     * onBindHeadViewImpl runs.
     */
    public void setBannerdata(List<BannerInfo> data){
        mBannerdata=data;
        if(mHeadCacheViewHolder!=null){
            mHeadCacheViewHolder.bind(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadViewImpl(ViewGroup parent, int viewType) {

        // Returning the same holder each time means the header layout is inflated once per
        // adapter.
        if(mHeadCacheViewHolder ==null){
            View v = mInflate.inflate(R.layout.head_banane_layout, parent, false);
            mHeadCacheViewHolder =new MyBannerViewHolder(v);
        }

        return mHeadCacheViewHolder;
    }

    @Override
    public void onBindHeadViewImpl(RecyclerView.ViewHolder holder, int pos) {
        if(holder instanceof MyBannerViewHolder){
            ((MyBannerViewHolder) holder).bind(mBannerdata);
        }
    }

    class MyBannerViewHolder extends PageAdapter.HeadViewHold {

        @BindView(R.id.banner1)
        Banner mBannerView;
        public MyBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mBannerView.setImageLoader(new ImageLoaderInterface<ImageView>() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Items passed to setImages are BannerInfo objects, so path is the list
                    // element; any other type leaves the image view untouched.
                    if(path instanceof BannerInfo){
                        BannerInfo info= (BannerInfo) path;
                        Glide.with(mContext).load(info.getPicUrl()).into(imageView);
                    }
                }

                @Override
                public ImageView createImageView(Context context) {
                    return new ImageView(mContext);
                }
            });

            mBannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Ignores a click position outside the current list, e.g. position 3 when the
                    // list holds only 3 items.
                    if(mBannerdata!=null && mBannerdata.size()>position){
                        BannerInfo info= mBannerdata.get(position);

                        // Type 1 opens the store detail with storeInfo; every other type value
                        // opens goods detail with goodsInfo.
                        if(info.getType()==1) {
                            //门店
                            StoreDetailActivity.launch(mContext, info.storeInfo);
                        }else{
                            //商品
                            GoodsDetailActivity.launch(mContext, info.goodsInfo);
                        }
                    }
                }
            });
        }

        public void bind(List<BannerInfo> data){
            // A null list leaves the banner as it was, without restarting it.
            if(data!=null){
                mBannerView.setImages(data);
                mBannerView.start();
            }
        }
    }
}
