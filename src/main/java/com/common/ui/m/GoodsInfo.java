/*
 * Gson model of one goods entry; @SerializedName maps the server's field names, and the nested
 * shop supplies the coordinates.
 */
package com.common.ui.m;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
    public long id;
    public long shopId;
    @SerializedName("name")
    public String title;
    @SerializedName("info")
    public String content;

    @SerializedName("thumbPicUrl")
    public String thumb;
    @SerializedName("shopInfo")
    public StoreDetailInfo storeDetailInfo;

    @SerializedName("rentUnitPrice")
    public float price;

    /**
     * Not renamed; IndexP sets it after parsing from the nested shop's coordinates.
     */
    public double distance;
}
