/*
 * Declares the Retrofit service that the presenters reach through HM's provideApiService(). Every
 * endpoint is a POST that returns an RxJava Flowable, which sends its request only once
 * subscribed. All but getBannerList take a JSON RequestBody that the caller builds, and for paged
 * lists the presenters put pageIndex and pageSize in it. The bannerList call has no body, and
 * IndexP refreshes it separately from its list.
 */
package com.common.ui.i;

import com.common.ui.m.BannerMode;
import com.common.ui.m.GoodsDetailInfo;
import com.common.ui.m.GoodsInfo;
import com.common.ui.m.RateMode;
import com.common.ui.m.RentInfoMode;
import com.common.ui.m.ResultList;
import com.common.ui.m.StatueBean;
import com.common.ui.m.StoreDetailMode;
import com.common.ui.m.StoreInfo;
import com.common.ui.m.UserInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path begins with a slash, so Retrofit resolves it against the root of whatever base URL the
 * client is built with.
 */
public interface ApiS {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant.
     */
    String BASE_URL="http://203.0.113.1:8080";

    //发送短信
    @POST("/api/app/sendSmsCode")
    Flowable<StatueBean> sendMessge(@Body RequestBody body);

    //校验验证码
    @POST("/api/app/verifySmsCode")
    Flowable<UserInfo> verifySmsCode(@Body RequestBody body);


    //轮播
    @POST("/api/app/bannerList")
    Flowable<BannerMode> getBannerList();


    //店铺列表
    @POST("/api/app/getShopList")
    Flowable<ResultList<StoreInfo>> getShopList(@Body RequestBody body);


    //店铺详情
    @POST("/api/app/getShopInfoById")
    Flowable<StoreDetailMode> getShopInfoById(@Body RequestBody body);


    //根据店铺id获取商品列表
    @POST("/api/app/getGoodListByShopId")
    Flowable<ResultList<GoodsInfo>> getGoodListByShopId(@Body RequestBody body);

    //商品详情
    @POST("/api/app/getGoodInfoById")
    Flowable<GoodsDetailInfo> getGoodInfoById(@Body RequestBody body);


    //租用商品
    @POST("/api/app/rentGood")
    Flowable<StatueBean> rentGood(@Body RequestBody body);


    //评分信息
    @POST("/api/app/commentStar")
    Flowable<StatueBean> commentStar(@Body RequestBody body);

    //归还
    @POST("/api/app/returnGood")
    Flowable<StatueBean> returnGood(@Body RequestBody body);


    //租用商品列表
    @POST("/api/app/getUserRentGoods")
    Flowable<RentInfoMode> getUserRentGoods(@Body RequestBody body);

    //检查是否评价了
    @POST("/api/app/isAlreadyCommentStar")
    Flowable<RateMode> isAlreadyCommentStar(@Body RequestBody body);




    /**
     * Returns the same paged GoodsInfo shape as getGoodListByShopId; IndexP drives its paging.
     */
    @POST("/api/app/getRecommendGoodList")
    Flowable<ResultList<GoodsInfo>> getRecommandList(@Body RequestBody body);




}
