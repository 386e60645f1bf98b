package com.pririno.view.refresh;

/**
 * 上下拉刷新与加载监听器
 *
 */
public interface OnRefreshListener {
    /**
     * 下拉刷新
     */
    void onRefresh();

    /**
     * 上拉加载
     */
    void onLoadMore();
}
