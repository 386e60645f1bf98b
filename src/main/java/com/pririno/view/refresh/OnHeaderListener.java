package com.pririno.view.refresh;

/**
 * 下拉公用状态监听器
 *
 */
public interface OnHeaderListener {
    /**
     * 刷新前状态
     *
     * @param pullDirection
     * @param offset
     * @param headerHeight
     */
    void onRefreshBefore(int pullDirection, int offset, int headerHeight);

    /**
     * 刷新时状态
     *
     * @param pullDirection
     * @param offset
     * @param headerHeight
     */
    void onRefreshing(int pullDirection, int offset, int headerHeight);

    /**
     * 刷新后状态
     *
     * @param pullDirection
     * @param offset
     * @param headerHeight
     */
    void onRefreshAfter(int pullDirection, int offset, int headerHeight);

    /**
     * 刷新准备状态
     *
     * @param pullDirection
     * @param offset
     * @param headerHeight
     */
    void onRefreshReady(int pullDirection, int offset, int headerHeight);

    /**
     * 刷新完成状态
     *
     * @param pullDirection
     * @param offset
     * @param headerHeight
     * @param success
     */
    void onRefreshComplete(int pullDirection, int offset, int headerHeight, boolean success);

    /**
     * 刷新取消状态
     *
     * @param pullDirection
     * @param offset
     * @param headerHeight
     */
    void onRefreshCancel(int pullDirection, int offset, int headerHeight);
}
