/*
 * Base for a state view: it keeps the container view and a table from integer codes to message
 * strings, and leaves showing the loading, empty and error states to subclasses. The constructor
 * fills the table's two default entries from the subclass's onCreate methods.
 */
package com.ralroren.weblibrary.view.state;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

public abstract class StateHandler {

	/**
	 * These keys live in the same table as caller error codes, so registering -1 or -2 replaces a
	 * default.
	 */
	protected final int DEF_ERR_CODE = -1;
	protected final int DEF_EMPTY_CODE = -2;
	protected String mDefErrMsg;
	protected String mDefEmptyMsg;
	protected View viewContainer;
	protected SparseArray<String> messageArray;

	/**
	 * Both onCreate methods run from this constructor, before subclass fields are initialised, so
	 * they must not depend on those fields.
	 */
	public StateHandler(View emptycontainer) {
		viewContainer = emptycontainer;
		messageArray = new SparseArray<>();
		registMessage(DEF_EMPTY_CODE, onCreateEmptyMsg());
		registMessage(DEF_ERR_CODE, onCreateDefErrMsg());
	}

	public View getStateView() {
  		return viewContainer;
	}

	public View getLoadingView() {
		return null;
	}

  	public View getEmptyView() {
  		return null;
  	}

  	public View getErrorView() {
  		return null;
  	}

  	public abstract void setLoading();

  	/**
  	 * empty view handle
  	 * @param emptyMsg
     */
	public abstract void emptyData(String emptyMsg);
  	
  	public abstract void setError(int errCode, String errMsg);

	public abstract boolean isLoading();

	public abstract boolean isEmpty();

	public abstract boolean isError();

  	/**
  	 * Default error message, registered under DEF_ERR_CODE.
     */
	protected abstract String onCreateDefErrMsg();
	protected abstract String onCreateEmptyMsg();

	public void hideLoading() {
	}
	
  	public void hideEmpty() {
  	}
  	
  	public void hideError() {
  	}
  	
  	public void hide() {
  		if (viewContainer != null && viewContainer.getVisibility() != View.GONE)
  		{
  			viewContainer.setVisibility(View.GONE);
  		} 
  	}
  	
  	public void setBackgroundResource(int resid) {
  		if (viewContainer != null) {
  			viewContainer.setBackgroundResource(resid);
		}
	}
  	
  	public void setBackgroundColor(int color) {
  		if (viewContainer != null) {
  			viewContainer.setBackgroundColor(color);
  		}
  	}

	/**
	 * An empty message becomes "", which registMessage drops, so the current empty text is kept.
	 */
	protected void registEmptyMsg(String msg) {
		registMessage(DEF_EMPTY_CODE, TextUtils.isEmpty(msg) ? "" : msg);
	}

	/**
	 * Null or empty text is never stored, so it cannot overwrite an existing message.
	 */
	public final void registMessage(int code, String errMsg) {
		if (!TextUtils.isEmpty(errMsg)) {
			messageArray.put(code, errMsg);
		}
	}
}
