/*
 * Lists stores under the title 商家 by filling in `BaseListFragment` with a `StoreP` presenter, a
 * `StoreAdapter` over `mListView` and a layout that holds `tv_title`.
 */
package com.common.ui.f;

import android.widget.TextView;

import butterknife.BindView;

import com.common.h.BaseListPresenter;
import com.common.lease.R;
import com.common.ui.adapter.PageAdapter;
import com.common.ui.adapter.StoreAdapter;
import com.common.ui.p.StoreP;

public class FindFragment extends BaseListFragment {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  public static FindFragment newInstance() {
    return new FindFragment();
  }
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_main_list;
  }

  @Override
  protected void initView() {
    // The title is set only after the base class has built the list, adapter and presenter.
    super.initView();
    tvTitle.setText("商家");
  }

  @Override
  public BaseListPresenter getPresenter() {
    return new StoreP(mContext,this);
  }

  @Override
  public PageAdapter getAdapter() {
    return new StoreAdapter(mContext,mListView);
  }
}
