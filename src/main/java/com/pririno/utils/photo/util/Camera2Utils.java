package com.pririno.utils.photo.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * camera2 相关的工具类
 */

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Camera2Utils {

    /**
     * Compares two ints, returning -1, 0 or 1.
     */
    public static int compare(int lhs, int rhs) {
        return lhs < rhs ? -1 : lhs == rhs ? 0 : 1;
    }

    /**
     * 目前手机屏幕大多是 16:9 的比例，添加一些误差
     *
     * @param size Size
     * @return 如果宽高比在宽屏范围内，则返回true
     */
    public static boolean isWide(Size size) {
        // 16:9 is about 1.778, and this window also accepts nearby ratios, while 4:3 (1.333) is
        // rejected.
        double aspectRatio = (double) size.getWidth() / size.getHeight();
        return aspectRatio > 1.68 && aspectRatio < 1.87;
    }

    /**
     * 从一组 Size 中寻找面积最大、宽屏且像素数不超过限制的值。
     *
     * @param sizeArray 可选的尺寸列表
     * @param maxPixels 像素限制
     * @return 找到的 Size
     */
    public static Size findBestSize(Size[] sizeArray, long maxPixels) {
        List<Size> tooBigList = new ArrayList<>();
        // filter 16:9 for general use
        List<Size> sizeList = new ArrayList<>(Arrays.asList(sizeArray));
        // Sizes are sorted by area, largest first, so the first wide size that fits is the largest
        // one that fits.
        Collections.sort(sizeList, (lhs, rhs) -> {
            int areaDelta = compare(lhs.getWidth() * lhs.getHeight(), rhs.getWidth() * rhs.getHeight());
            return -areaDelta; // sort by area, largest first
        });
        for (Size size : sizeList) {
            if (!isWide(size)) continue;
            // The long cast keeps the pixel product from overflowing int.
            if (((long) size.getWidth()) * size.getHeight() <= maxPixels) {
                return size;
            }
            // Collected in descending order, so index 0 is the largest wide size; if no size is
            // wide, the overall largest is returned, and an empty array throws.
            tooBigList.add(size);
        }
        // return largest of those too big, or the largest of all
        return tooBigList.size() > 0 ? tooBigList.get(0) : sizeList.get(0);
    }
}
