package com.pririno.view.refresh;

/**
 * 上拉公用状态监听器
 *
 */
public interface OnFooterListener {
    /**
     * 加载前状态
     *
     * @param offset
     */
    void onLoadBefore(int offset);

    /**
     * 加载时状态
     *
     * @param rollingDistance
     */
    void onLoading(int rollingDistance);

    /**
     * 加载后状态
     *
     * @param offset
     */
    void onLoadAfter(int offset);

    /**
     * 加载准备状态
     *
     * @param offset
     */
    void onLoadReady(int offset);

    /**
     * 加载完成状态
     *
     * @param offset
     */
    void onLoadComplete(int offset, boolean success);

    /**
     * 加载取消状态
     *
     * @param offset
     */
    void onLoadCancel(int offset);
}
