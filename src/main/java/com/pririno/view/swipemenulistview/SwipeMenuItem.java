/*
 * A plain holder for how one swipe-menu item looks. SwipeRow reads its title, colour, size,
 * background and width when it builds the item's TextView.
 */
package com.pririno.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一项：标题、标题颜色和字号（sp）、背景、宽度（px）。
 */
public class SwipeMenuItem {

    private Context context;
    private String title;
    private int titleColor;
    /**
     * Size in sp. Zero (the default) or less leaves the TextView's default text size.
     */
    private int titleSize;
    private Drawable background;
    /**
     * Width in pixels. It is used as the item view's width and added to the row's menu width, so
     * an item with width 0 takes no space.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
