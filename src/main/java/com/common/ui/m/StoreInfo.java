/*
 * Gson model of one shop in the paged shop list that StoreP loads.
 */
package com.common.ui.m;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreInfo implements Serializable {

    public long id;
    @SerializedName("name")
    public String title;

    public float rate;//浮动评分  ，先不用

    @SerializedName("latitude")
    public double latitude;//纬度
    @SerializedName("longitude")
    public double longitude;//经度
    public int monthOrderTotal;//月销单
    public String desc;//描述

    /**
     * Not renamed; after parsing, StoreP overwrites it with the distance from this latitude and
     * longitude to LocalP's last known position.
     */
    public double distance;

    @SerializedName("qualityStar")
    public float rateBear;//质量评分
    @SerializedName("situationStar")
    public float rateServer;//服务质量评分
    @SerializedName("thumbPicUrl")
    public String thumb;
}
