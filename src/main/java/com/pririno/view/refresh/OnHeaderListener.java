package com.pririno.view.refresh;

/**
 * 下拉公用状态监听器
 *
 */
public interface OnHeaderListener {
    /**
     * 刷新前状态
     *
     * @param scrollY
     * @param refreshHeight
     * @param headerHeight
     */
    void onRefreshBefore(int scrollY, int refreshHeight, int headerHeight);

    /**
     * 刷新时状态
     *
     * @param scrollY
     * @param refreshHeight
     * @param headerHeight
     */
    void onRefreshing(int scrollY, int refreshHeight, int headerHeight);

    /**
     * 刷新后状态
     *
     * @param scrollY
     * @param refreshHeight
     * @param headerHeight
     */
    void onRefreshAfter(int scrollY, int refreshHeight, int headerHeight);

    /**
     * 刷新准备状态
     *
     * @param scrollY
     * @param refreshHeight
     * @param headerHeight
     */
    void onRefreshReady(int scrollY, int refreshHeight, int headerHeight);

    /**
     * 刷新完成状态
     *
     * @param scrollY
     * @param refreshHeight
     * @param headerHeight
     * @param success
     */
    void onRefreshComplete(int scrollY, int refreshHeight, int headerHeight, boolean success);

    /**
     * 刷新取消状态
     *
     * @param scrollY
     * @param refreshHeight
     * @param headerHeight
     */
    void onRefreshCancel(int scrollY, int refreshHeight, int headerHeight);
}
