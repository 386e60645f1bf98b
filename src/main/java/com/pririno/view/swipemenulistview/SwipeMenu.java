/*
 * Holds a context and an ordered list of menu items for one row. SwipeMenuListView gives the
 * creator a fresh SwipeMenu for each new row and passes that menu back in click callbacks.
 */
package com.pririno.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按添加顺序从左到右排列菜单项。
 */
public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // The live list is returned, so changes made through it change the menu.
        return menuItems;
    }
}
