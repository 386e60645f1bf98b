/*
 * A callback that fills an empty SwipeMenu with items each time SwipeMenuListView builds a new
 * row.
 */
package com.pririno.view.swipemenulistview;

/**
 * 为SwipeMenuListView的每一行创建侧滑菜单：在create里向menu添加菜单项。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
