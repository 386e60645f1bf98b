/*
 * Callback deciding whether a pull-down refresh may start right now.
 */
package com.pririno.view.refresh;

/**
 * 判断当前是否可以下拉刷新
 *
 */
public interface OnCheckCanRefreshListener {

    boolean checkCanDoRefresh();
}
