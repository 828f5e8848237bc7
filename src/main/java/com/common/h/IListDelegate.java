package com.common.h;

/**
 * ui代理接口,所有列表类型ui实现该接口
 * getTAG  报文头中的TAG
 * isLoading    是否正在网络请求
 * isExtNextPage    是否还有下一页数据可以加载
 * gotoNextPage   加载下一页
 * retryLoad   重新加载
 */
public interface IListDelegate {
    String getTAG();

    /**
     * BaseListHelper skips auto-load and retry while this is true.
     */
    boolean isLoading();

    boolean isExtNextPage();

    void gotoNextPage();

    void retryLoad();

    void refreshData();

    void requestData();

}
