/*
 * Presenter for a paged list of recommended goods plus a banner. requestData reloads page 1 and
 * the banner, and gotoNextPage asks for the page held in mPage. Both go through getData, which
 * attaches each item's distance to LocalP's coordinates on the io thread and hands a Result to the
 * listener on the main thread. mPage, mbLoading and isExtNextPage come from BaseListPresenter and
 * are shared with its paging logic.
 */
package com.common.ui.p;

import android.content.Context;

import com.common.h.BaseListPresenter;
import com.common.h.IUIListens;
import com.common.h.MapHelper;
import com.common.ui.m.BannerMode;
import com.common.ui.m.GoodsInfo;
import com.common.ui.m.Result;
import com.common.ui.m.ResultList;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexP extends BaseListPresenter {
    int pageSize = 20;

    public IndexP(Context context, IUIListens listens) {
        super(context);
        iuiListens = listens;
    }

    /**
     * Retries whatever failed: an empty list means the first page never arrived, so it reloads
     * from page 1; otherwise it asks for the next page again.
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

    IUIListens iuiListens;
    ///////////////BANNER 广告    ///////////////////////////

    /**
     * 广告条,需要单独刷新
     */
    public void getBanner() {
        HM.getInstance()
                .provideApiService()
                .getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BannerMode>() {
                    @Override
                    public void accept(BannerMode bannerMode) throws Exception {
                        iuiListens.setData(bannerMode.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Each failure schedules one more attempt 10 seconds later through the
                        // base presenter's handler, with no limit on the number of attempts.
                        throwable.printStackTrace();
                        //10秒在请求
                        getHandle().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getBanner();
                            }
                        }, 10000);
                    }
                });
    }


    @Override
    public void requestData() {
        super.requestData();
        getData(true);
        getBanner();
    }

    @Override
    public void gotoNextPage() {
        super.gotoNextPage();
        getData(false);
    }

    String getResuestJson(int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", page);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    void getData(boolean isRefresh) {

        // A refresh always asks for page 1; otherwise mPage holds the page number prepared by the
        // last successful response.
        int currentPage = isRefresh ? 1 : mPage;
        mbLoading = true;

        HM.getInstance().provideApiService().getRecommandList(GJSONUtils.jsonToBody(getResuestJson(currentPage, pageSize)))
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultList<GoodsInfo>, ResultList<GoodsInfo>>() {
                    @Override
                    public ResultList<GoodsInfo> apply(ResultList<GoodsInfo> resultList) throws Exception {

                        // Runs on the io thread before results reach the listener; any exception
                        // thrown here is delivered to the error consumer instead of setData.
                        for (GoodsInfo goodsInfo : resultList.getData().getDataList()) {
                            goodsInfo.distance = MapHelper.Distance(goodsInfo.storeDetailInfo.latitude
                                    , goodsInfo.storeDetailInfo.longitude, LocalP.latitude, LocalP.longitude);
                        }

                        return resultList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultList<GoodsInfo>>() {
                    @Override
                    public void accept(ResultList<GoodsInfo> resultList) throws Exception {
                        mbLoading = false;
                        // The next page number comes from the server's pageIndex and is then
                        // bumped below: a reply with pageIndex 3 leaves mPage at 4, while a
                        // refresh forces 1, so mPage becomes 2.
                        mPage = resultList.getData().getPageIndex();
                        if (isRefresh) {
                            mPage = 1;
                        }
                        Result<GoodsInfo> subRes = Result.newInstance(resultList.getData().getDataList(), isRefresh);
                        // A full page of 20 or more items means more may exist. A page of 7 items
                        // ends paging, while exactly 20 items on the last page costs one more
                        // request.
                        isExtNextPage = resultList.getData().getDataList().size() >= pageSize;
                        iuiListens.hideLoading(true);
                        iuiListens.setData(subRes);
                        mPage++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mbLoading = false;
                        iuiListens.hideLoading(false);
                        throwable.printStackTrace();
                    }
                });

    }
}
