package com.pririno.view.refresh;

/**
 * 上下拉状态枚举
 *
 */
public enum RefreshStatus {

    /**
     * 默认状态
     */
    DEFAULT,

    // 下拉状态

    /**
     * 下拉刷新-开始下拉
     */
    REFRESH_BEFORE,

    /**
     * 下拉刷新-开始下拉(当下拉一定距离后)
     */
    REFRESH_AFTER,

    /**
     * 下拉刷新-下拉到头部松手时状态
     */
    REFRESH_READY,

    /**
     * 下拉刷新-开始刷新
     */
    REFRESH_DOING,

    /**
     * 下拉刷新-完成状态
     */
    REFRESH_COMPLETE,

    /**
     * 下拉刷新-取消下拉
     */
    REFRESH_CANCEL,

    // 上拉状态

    /**
     * 上拉加载-开始上拉
     */
    LOAD_BEFORE,

    /**
     * 上拉加载-开始上拉(当上拉一定距离后)
     */
    LOAD_AFTER,

    /**
     * 上拉加载-上拉到底部松手时状态
     */
    LOAD_READY,

    /**
     * 上拉加载-开始加载
     */
    LOAD_DOING,

    /**
     * 上拉加载-完成状态
     */
    LOAD_COMPLETE,

    /**
     * 上拉加载-取消上拉
     */
    LOAD_CANCEL
}
