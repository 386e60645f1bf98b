/*
 * Callback deciding whether a pull-up load-more may start right now.
 */
package com.pririno.view.refresh;

/**
 * 判断当前是否能进行上拉加载
 *
 */
public interface OnCheckCanLoadMoreListener {

    boolean checkCanDoLoadMore();
}
