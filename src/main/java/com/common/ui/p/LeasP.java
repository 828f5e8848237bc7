/*
 * Presenter for the user's paged list of rented goods and for returning one of them. getData loads
 * a page from getUserRentGoods, drops entries without rent days on the io thread, and passes the
 * rest to the listener as a Result. returnGood shows the fragment's loading dialog, posts the
 * return, and on success reloads from page 1. Paging state (mPage, mbLoading, isExtNextPage) is
 * inherited from BaseListPresenter.
 */
package com.common.ui.p;

import android.content.Context;
import android.widget.Toast;

import com.common.h.BaseListPresenter;
import com.common.h.IUIListens;
import com.common.ui.f.BaseFragment;
import com.common.ui.m.RentInfoMode;
import com.common.ui.m.Result;
import com.common.ui.m.StatueBean;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LeasP extends BaseListPresenter {


    /**
     * The fragment is needed only for the loading dialog that returnGood shows and dismisses.
     */
    public LeasP(Context context, IUIListens listens, BaseFragment fragment) {
        super(context);
        this.fragment = fragment;
        iuiListens = listens;
    }

    /**
     * An empty list means page 1 never loaded, so it reloads; otherwise it retries the next page.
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

    int pageSize = 20;
    BaseFragment fragment;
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


    /**
     * Builds the return request body, with the id under the key goodId.
     */
    String getRturnJson(long rentGoodid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodId", rentGoodid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void returnGood(long rentGoodid) {
        fragment.showLoaingDialog("正在归还");

        HM.getInstance()
                .provideApiService()
                .returnGood(GJSONUtils.jsonToBody(getRturnJson(rentGoodid)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatueBean>() {
                    @Override
                    public void accept(StatueBean statueBean) throws Exception {
                        // A reply can arrive without error and still report failure; in that case
                        // its message is shown as is and the list is left alone.
                        if (statueBean.isSucc()) {
                            Toast.makeText(mContext, "归还成功", Toast.LENGTH_SHORT).show();
                            // Reloads the list from page 1 after a successful return.
                            requestData();
                        } else {
                            Toast.makeText(mContext, statueBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after either branch, and the error consumer also dismisses, so the
                        // dialog closes in both outcomes.
                        fragment.dismisDialog();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(mContext, "归还失败,请重试", Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                        fragment.dismisDialog();
                    }
                });

    }

    void getData(boolean isRefresh) {

        int currentPage = isRefresh ? 1 : mPage;
        mbLoading = true;

        HM.getInstance()
                .provideApiService()
                .getUserRentGoods(GJSONUtils.jsonToBody(getResuestJson(currentPage, pageSize)))
                .subscribeOn(Schedulers.io())
                .map(new Function<RentInfoMode, RentInfoMode>() {
                    @Override
                    public RentInfoMode apply(RentInfoMode rentInfoMode) throws Exception {

                        // Removes, in place, each entry whose rent days are null or empty, so the
                        // listener never receives those entries.
                        Iterator<RentInfoMode.DataBean.DataListBean> iterator = rentInfoMode.getData().getDataList().iterator();
                        while (iterator.hasNext()) {
                            RentInfoMode.DataBean.DataListBean dataListBean = iterator.next();
                            if (dataListBean.getRentDays() == null ||
                                    dataListBean.getRentDays().isEmpty()) {
                                iterator.remove();
                            }
                        }

                        return rentInfoMode;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RentInfoMode>() {
                    @Override
                    public void accept(RentInfoMode rentInfoMode) throws Exception {

                        mbLoading = false;
                        // The next page number is the server's pageIndex plus one; a refresh
                        // forces 1, which leaves mPage at 2.
                        mPage = rentInfoMode.getData().getPageIndex();
                        if (isRefresh) {
                            mPage = 1;
                        }
                        iuiListens.hideLoading(true);
                        Result result = Result.newInstance(rentInfoMode.getData().getDataList(), isRefresh);
                        // Counts the entries left after the filter: 20 returned with 3 removed
                        // leaves 17, which is under pageSize, so paging stops.
                        isExtNextPage = rentInfoMode.getData().getDataList().size() >= pageSize ? true : false;
                        iuiListens.setData(result);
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
