/*
 * Gson model of a shop's detail, with server names mapped by @SerializedName; StoreDetailP fills
 * it from getShopInfoById, and GoodsInfo nests it for coordinates.
 */
package com.common.ui.m;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreDetailInfo implements Serializable {

    public long id;
    @SerializedName("name")
    public String title;

    @SerializedName("latitude")
    public double latitude;//纬度
    @SerializedName("longitude")
    public double longitude;//经度

    @SerializedName("businessTime")
    public String serverTime;

    @SerializedName("qualityStar")
    public float rateBear;//质量评分
    @SerializedName("situationStar")
    public float rateServer;//服务

    @SerializedName("thumbPicUrl")
    public String thumb;

    @SerializedName("introduction")
    public String desc;


    @SerializedName("picUrl")
    public String picUrl;
    /**
     * Has no rename; when the server sends it empty, StoreDetailP fills it by reverse geocoding.
     */
    public String address;//地址
    public String serverStartTimeStr;
    public String serverEndTimeStr;
}
