/*
 * Represents one cell of the image grid, where the type value decides whether url and bitmap carry
 * anything.
 */
package com.pririno.bean;

import android.graphics.Bitmap;

/**
 * 申请页图片宫格中的一项。type 1 为已上传的图片（url 是 upload_img 返回的 path，bitmap 为预览），
 * type 2 为“添加图片”格（url 为空，bitmap 为 null）。
 */
public class SelectImage {
    private int type;
    private String url;
    /**
     * Holding a Bitmap keeps its pixels in memory for as long as this item is referenced; the
     * field is null for the add cell.
     */
    private Bitmap bitmap;

    public SelectImage(int type, String url, Bitmap bitmap) {
        this.type = type;
        this.url = url;
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
