/*
 * Presenter for the paged shop list. getData requests a page from getShopList, sets each shop's
 * distance to LocalP's static coordinates, and hands a Result to the listener. Paging state comes
 * from BaseListPresenter, and when a page comes back short it also tells mListHelper there is no
 * next page.
 */
package com.common.ui.p;

import android.content.Context;

import com.common.h.BaseListPresenter;
import com.common.h.IUIListens;
import com.common.h.MapHelper;
import com.common.ui.m.Result;
import com.common.ui.m.ResultList;
import com.common.ui.m.StoreInfo;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreP extends BaseListPresenter {
    int pageSize = 20;

    public StoreP(Context context, IUIListens listens) {
        super(context);
        iuiListens = listens;
    }

    /**
     * Reloads page 1 if the list is still empty; otherwise it retries the next page.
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

        // A refresh asks for page 1; otherwise it asks for mPage, as prepared by the previous
        // response.
        int currentPage = isRefresh ? 1 : mPage;
        mbLoading = true;

        HM.getInstance().provideApiService().getShopList(GJSONUtils.jsonToBody(getResuestJson(currentPage, pageSize)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResultList<StoreInfo>, ResultList<StoreInfo>>() {
                    @Override
                    public ResultList<StoreInfo> apply(ResultList<StoreInfo> storeInfoResultList) throws Exception {
                        for (StoreInfo storeInfo : storeInfoResultList.getData().getDataList()) {
                            storeInfo.distance = MapHelper.Distance(storeInfo.latitude, storeInfo.longitude, LocalP.latitude, LocalP.longitude);
                        }
                        return storeInfoResultList;
                    }
                })
                .subscribe(new Consumer<ResultList<StoreInfo>>() {
                    @Override
                    public void accept(ResultList<StoreInfo> storeInfoRes) throws Exception {
                        mbLoading = false;
                        // A server pageIndex of 2 becomes mPage 3 after the increment below; a
                        // refresh forces 1, giving 2.
                        mPage = storeInfoRes.getData().getPageIndex();
                        if (isRefresh) {
                            mPage = 1;
                        }

                        Result<StoreInfo> subRes = Result.newInstance(storeInfoRes.getData().getDataList(), isRefresh);
                        // isExtNextPage is updated after setData, so anything that reads it during
                        // setData sees the previous page's value.
                        iuiListens.hideLoading(true);
                        iuiListens.setData(subRes);

                        // 20 or more shops means another page may exist; fewer ends paging.
                        isExtNextPage = storeInfoRes.getData().getDataList().size() >= pageSize;
                        //下一页
                        mPage++;
                        // Also marks mListHelper as having no next page, for example when 12 shops
                        // arrive.
                        if (!isExtNextPage) {
                            mListHelper.setNoNext();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clears the loading flag and reports failure; mPage is left unchanged, so
                        // a retry asks for the same page.
                        mbLoading = false;
                        iuiListens.hideLoading(false);
                        throwable.printStackTrace();
                    }
                });

    }
}
