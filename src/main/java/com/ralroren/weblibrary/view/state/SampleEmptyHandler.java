/*
 * Shows exactly one of three child views, loading, empty or error, inside the state container, and
 * makes the container visible first. Message text comes from the code-to-message table kept by
 * StateHandler, and a tap on the error view runs the retry listener. The is-queries report a state
 * only while the container itself is visible, so after hide() all three return false.
 */
package com.ralroren.weblibrary.view.state;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralroren.weblibrary.R;

public abstract class SampleEmptyHandler extends StateHandler
{
	protected TextView txtEmpty;
	protected TextView txtError;
	protected View emptyView;
	protected View errView;
	protected View loadView;

	/**
	 * The error view must exist in the container, because its click listener is set without a null
	 * check.
	 */
	public SampleEmptyHandler(View emptycontainer, View.OnClickListener retryClick) {
		super(emptycontainer);
		emptyView = viewContainer.findViewById(R.id.empty_data);
		errView = viewContainer.findViewById(R.id.error);
		loadView = viewContainer.findViewById(R.id.loading);
		txtEmpty  = viewContainer.findViewById(R.id.empty_msg);
	txtError  = viewContainer.findViewById(R.id.err_msg);
		errView.setOnClickListener(retryClick);
	}

	/**
	 * Overrides the base version: the background goes on each child that exists, not on the
	 * container.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		if (emptyView != null){
			emptyView.setBackgroundResource(resid);
		}
		if (errView != null) {
			errView.setBackgroundResource(resid);
		}
		if (loadView != null) {
			loadView.setBackgroundResource(resid);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		if (emptyView != null) {
			emptyView.setBackgroundColor(color);
		}
		if (errView != null) {
			errView.setBackgroundColor(color);
		}
		if (loadView != null) {
			loadView.setBackgroundColor(color);
		}
	}

	@Override
	public void setLoading() {
		if (viewContainer.getVisibility() != View.VISIBLE) {
			viewContainer.setVisibility(View.VISIBLE);
		}
		emptyView.setVisibility(View.GONE);
		errView.setVisibility(View.GONE);
		loadView.setVisibility(View.VISIBLE);
	}

	@Override
	public void emptyData(String emptyMsg) {
		if (viewContainer.getVisibility() != View.VISIBLE) {
			viewContainer.setVisibility(View.VISIBLE);
		}
		emptyView.setVisibility(View.VISIBLE);
		errView.setVisibility(View.GONE);
		loadView.setVisibility(View.GONE);
		// A null or empty message falls back to the text registered under DEF_EMPTY_CODE.
		String message = TextUtils.isEmpty(emptyMsg) ? messageArray.get(DEF_EMPTY_CODE) : emptyMsg;
		txtEmpty.setText(message);
	}

	@Override
	public void setError(int errCode, String errMsg) {
		if (viewContainer.getVisibility() != View.VISIBLE) {
			viewContainer.setVisibility(View.VISIBLE);
		}
		// Fallback chain: errMsg if non-empty, else the text registered for errCode, else the
		// DEF_ERR_CODE text, else the literal default. For setError(404, null) with nothing
		// registered for 404, the default error text is shown.
		String defMsg = messageArray.get(errCode);
		if (TextUtils.isEmpty(defMsg)) {
			defMsg = messageArray.get(DEF_ERR_CODE, "unknow error");
		}
		String message = TextUtils.isEmpty(errMsg) ? defMsg : errMsg;
		emptyView.setVisibility(View.GONE);
		errView.setVisibility(View.VISIBLE);
		loadView.setVisibility(View.GONE);
		txtError.setText(message);
	}

	@Override
	public View getLoadingView() {
		return loadView;
	}

	@Override
	public View getEmptyView() {
		return emptyView;
	}

	@Override
	public View getErrorView() {
		return errView;
	}

	@Override
	public boolean isLoading() {
		return viewContainer.getVisibility() == View.VISIBLE && loadView.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isEmpty() {
		return viewContainer.getVisibility() == View.VISIBLE && emptyView.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isError() {
		return viewContainer.getVisibility() == View.VISIBLE && errView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hides only this child; the container stays visible, so use hide() to remove the whole state
	 * view.
	 */
	@Override
	public void hideLoading() {
		loadView.setVisibility(View.GONE);
	}

	@Override
	public void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void hideError() {
  		errView.setVisibility(View.GONE);
  	}

}
