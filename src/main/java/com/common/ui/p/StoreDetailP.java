/*
 * Presenter for one shop's page: its detail, whether the user has already rated it, and a paged
 * list of its goods. getStoreDetailInfo first fires checkRateStatus, then loads the detail,
 * filling a missing address through a blocking reverse-geocode call on the io thread. getData
 * pages the goods the same way the other list presenters do. All three results go to the same
 * listener's setData, as a Boolean, the detail object and a Result page, so the listener must tell
 * them apart by type.
 */
package com.common.ui.p;

import android.content.Context;
import android.text.TextUtils;

import com.common.h.BaseListPresenter;
import com.common.h.IUIListens;
import com.common.ui.m.GoodsInfo;
import com.common.ui.m.RateMode;
import com.common.ui.m.Result;
import com.common.ui.m.ResultList;
import com.common.ui.m.StoreDetailMode;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailP extends BaseListPresenter {
    int pageSize = 20;
    /**
     * Listener for all three payloads: the rate flag, the shop detail and the goods pages.
     */
    IUIListens mListens;

    public StoreDetailP(Context context, IUIListens listens, long id) {
        super(context);
        mListens = listens;
        this.id = id;
    }

    /**
     * Shop id fixed at construction; used by checkRateStatus and by the goods paging requests.
     */
    long id;

    void checkRateStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body holds only shopId; the flag is read from RateMode's data as commentStarFlag.
        HM.getInstance().provideApiService()
                .isAlreadyCommentStar(GJSONUtils.jsonToBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RateMode>() {
                    @Override
                    public void accept(RateMode rateMode) throws Exception {
                        // A flag of 1 means the shop is already rated and sends true; any other
                        // value sends false. Failures are only logged, so the listener gets no
                        // call.
                        mListens.setData(rateMode.getData().getCommentStarFlag() == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * The request uses this parameter, while checkRateStatus queries the id given to the
     * constructor.
     */
    public void getStoreDetailInfo(long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Started before the detail request and not waited on, so the two results may reach the
        // listener in either order.
        checkRateStatus();

        HM.getInstance().provideApiService().getShopInfoById(GJSONUtils.jsonToBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .map(new Function<StoreDetailMode, StoreDetailMode>() {
                    @Override
                    public StoreDetailMode apply(StoreDetailMode storeDetailMode) throws Exception {

                        // 没有地址时按经纬度逆地理编码获取
                        if (TextUtils.isEmpty(storeDetailMode.getData().address)) {
                            // The location parameter takes longitude before latitude, matching the
                            // argument order below.
                            String path = "http://restapi.amap.com/v3/geocode/regeo?output=JSON&location=%s,%s&key=YOUR_AMAP_KEY&batch=true";
                            String tmpUrl = String.format(path,
                                    storeDetailMode.getData().longitude,
                                    storeDetailMode.getData().latitude
                            );
                            Request request = new Request.Builder()
                                    .url(tmpUrl)
                                    .build();
                            try {
                                // Blocks the io thread this map runs on; on the Android main
                                // thread a network call like this would throw.
                                Response response = HM.getInstance().getClient().newCall(request).execute();
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // Takes formatted_address from the first regeocodes entry; a
                                // network error, a missing key or an empty array is caught, and
                                // the address stays empty.
                                storeDetailMode.getData().address = jsonObject.getJSONArray("regeocodes").getJSONObject(0)
                                        .getString("formatted_address");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        return storeDetailMode;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreDetailMode>() {
                    @Override
                    public void accept(StoreDetailMode storeDetailMode) throws Exception {
                        // Here id is the method parameter, which shadows the field, so the result
                        // carries the id that was requested.
                        storeDetailMode.getData().id = id;
                        mListens.setData(storeDetailMode.getData());
                        mListens.hideLoading(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mListens.hideLoading(false);
                    }
                });

    }


    /**
     * Reloads from page 1 if nothing has loaded yet; otherwise it retries the next page.
     */
    @Override
    public void retryLoad() {
        super.retryLoad();
        if (mListHelper.isEmpty()) {
            requestData();
        } else {
            gotoNextPage();
        }
    }


    @Override
    public void requestData() {
        super.requestData();
        getData(true);
    }

    @Override
    public void gotoNextPage() {
        super.gotoNextPage();
        getData(false);
    }

    String getResuestJson(int page, int pageSize, long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", page);
            jsonObject.put("shopId", id);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    void getData(boolean isRefresh) {

        // Page 1 for a refresh, otherwise the page prepared by the last response; shopId goes in
        // the same JSON body.
        int currentPage = isRefresh ? 1 : mPage;
        mbLoading = true;
        HM.getInstance().provideApiService().getGoodListByShopId(GJSONUtils.jsonToBody(getResuestJson(currentPage, pageSize, id)))
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultList<GoodsInfo>, ResultList<GoodsInfo>>() {
                    @Override
                    public ResultList<GoodsInfo> apply(ResultList<GoodsInfo> resultList) throws Exception {
                        return resultList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultList<GoodsInfo>>() {
                    @Override
                    public void accept(ResultList<GoodsInfo> resultList) throws Exception {

                        mbLoading = false;
                        // mPage becomes the server's pageIndex plus one, or 2 after a refresh; a
                        // page with fewer than 20 items sets isExtNextPage to false.
                        mPage = resultList.getData().getPageIndex();
                        if (isRefresh) {
                            mPage = 1;
                        }
                        Result<GoodsInfo> subRes = Result.newInstance(resultList.getData().getDataList(), isRefresh);
                        isExtNextPage = resultList.getData().getDataList().size() >= pageSize;
                        mListens.setData(subRes);
                        mPage++;
                        mListens.hideLoading(true);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mbLoading = false;
                        mListens.hideLoading(false);
                        throwable.printStackTrace();
                    }
                });

    }
}
