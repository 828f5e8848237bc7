package com.common.ui.m;

/**
 * One banner: type 1 points at a shop (storeInfo), any other type at a good (goodsInfo).
 */
public class BannerInfo {
    private String picUrl;
    private int type;
    public StoreInfo storeInfo;
    public GoodsInfo goodsInfo;

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }
}
