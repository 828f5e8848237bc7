/*
 * Shows the goods list titled 推荐 on the shared list base, with `IndexP` as presenter and
 * `GoodsAdapter` as adapter. It changes how `setData` reads its input: a bare `List` is taken as
 * banner items for the adapter, while `Result` pages still go to the base class. This lets the
 * banner and the paged goods arrive through the same callback.
 */
package com.common.ui.f;

import android.widget.TextView;

import butterknife.BindView;

import com.common.h.BaseListPresenter;
import com.common.lease.R;
import com.common.ui.adapter.GoodsAdapter;
import com.common.ui.adapter.PageAdapter;
import com.common.ui.m.BannerInfo;
import com.common.ui.p.IndexP;

import java.util.List;

public class IndexFragment extends BaseListFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("推荐");
    }

    @Override
    public PageAdapter getAdapter() {
        return new GoodsAdapter(mContext, mListView);
    }

    @Override
    public BaseListPresenter getPresenter() {
        return new IndexP(mContext, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_list;
    }

    @Override
    public void setData(Object object) {
        if (object == null) {
            return;
        }
        // a bare list carries the banner items
        if (object instanceof List) {
            // Unchecked cast: the elements are taken as `BannerInfo`, and `mAdapter` must be the
            // `GoodsAdapter` built in `getAdapter`.
            List<BannerInfo> data = (List<BannerInfo>) object;
            ((GoodsAdapter) mAdapter).setBannerdata(data);
        } else {
            // `Result` objects keep the base paging behaviour.
            super.setData(object);
        }

    }
}
