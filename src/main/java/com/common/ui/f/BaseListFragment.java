/*
 * Template for fragments that show a paged list in a `RecyclerView` with an error/empty view.
 * `initView` asks subclasses for the adapter and presenter and wires them, with the views, into a
 * `BaseListHelper` that the presenter attaches. `initData` then asks the presenter for data. The
 * presenter reports back through the `IUIListens` callbacks `hideLoading` and `setData`, which
 * fill or extend the adapter and switch the error view. `onDestroy` releases the presenter.
 */
package com.common.ui.f;

import android.support.annotation.CallSuper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.common.h.BaseListHelper;
import com.common.h.BaseListPresenter;
import com.common.h.IUIListens;
import com.common.lease.R;
import com.common.ui.adapter.PageAdapter;
import com.common.ui.m.Result;
import com.common.ui.v.ErrorView;
import com.common.ui.v.decoration.HorizontalDividerItemDecoration;
import com.common.utils.Utils;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment implements IUIListens {

  @BindView(R.id.listview)
  RecyclerView mListView;
  @BindView(R.id.error_view)
  ErrorView mErrorView;

  protected PageAdapter mAdapter;
  BaseListPresenter listPresenter;
  BaseListHelper mListHelper;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_base_list;
  }

  @CallSuper
  @Override
  protected void initView() {
    // Adapter and presenter are created here, after view binding, so subclasses can use
    // `mListView` and `mContext` inside `getAdapter` and `getPresenter`.
    mAdapter = getAdapter();
    mListView.setAdapter(mAdapter);
    mListView.setLayoutManager(new LinearLayoutManager(mContext));
    listPresenter = getPresenter();
    mListHelper = new BaseListHelper(mContext, mListView, mErrorView, listPresenter, mAdapter);
    listPresenter.attchListHelper(mListHelper);
    HorizontalDividerItemDecoration itemDecoration = getItemDecoration();
    // Unless a subclass supplies one, a zero-height transparent divider with 16dp side margins is
    // used.
    if (itemDecoration == null) {
      itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
          .size(Utils.dip2px(mContext, 0)).color(ContextCompat.getColor(mContext, android.R.color.transparent)).margin(Utils.dip2px(mContext, 16), Utils.dip2px(mContext, 16))
          .build();
    }

    mListView.addItemDecoration(itemDecoration);
  }

  public abstract PageAdapter getAdapter();

  public abstract BaseListPresenter getPresenter();

  public HorizontalDividerItemDecoration getItemDecoration() {
    return null;
  }

  @CallSuper
  @Override
  protected void initData() {
    listPresenter.requestData();
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading(boolean isSuccess) {
    if (mErrorView != null) {
      mErrorView.setState(ErrorView.STATE_HIDE);
      // A failed load is handed to the helper after the error view is hidden, so the helper
      // decides how the failure is shown.
      if (!isSuccess) {
        mListHelper.setLoadError();
      }
    }
  }

  @Override
  public void setData(Object object) {
    if (object == null) { return; }
    // A bare list replaces the whole adapter content and shows the empty state if nothing is left;
    // objects of any other type are ignored.
    if (object instanceof List) {
      mAdapter.setData((List) object);
      if (mAdapter.isEmpty()) {
        mErrorView.setState(ErrorView.STATE_EMPTY);
      }
    } else if (object instanceof Result) {
      Result result = (Result) object;
      // A refresh `Result` replaces the data, while any other `Result` is appended as the next
      // page. The footer is hidden once the presenter reports no further page.
      if (result.isRefresh) {
        mAdapter.setData(result.data);
        if (mAdapter.isEmpty()) {
          mErrorView.setState(ErrorView.STATE_EMPTY);
        }
      } else {
        mAdapter.addData(result.data);
      }
      if (!listPresenter.isExtNextPage()) {
        mAdapter.hideFootView();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (listPresenter != null) {
      listPresenter.onDestory();
    }
  }
}
