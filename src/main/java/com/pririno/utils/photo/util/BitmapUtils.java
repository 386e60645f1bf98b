/*
 * Provides the steps for processing an ID-card photo: decode a file shrunk to a pixel budget, cut
 * out the centred frame in ID-card proportions, rotate it a quarter turn clockwise, and save it as
 * JPEG. Decoding first samples by a power of two, then scales exactly down to the budget.
 */
package com.pririno.utils.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 证件拍照后的处理：按像素数缩小、裁出取景框区域、旋转、保存
 */
public class BitmapUtils {

    /** 取景框宽高比（身份证 85.6mm x 54mm） */
    private static final float FRAME_RATIO = 85.6f / 54f;
    /** 取景框占能放下的最大同比例矩形的比例 */
    private static final float FRAME_SCALE = 0.9f;

    /**
     * 读取图片，像素总数不超过 resolution（宽 x 高），按比例缩小；无法解码时返回 null
     */
    public static Bitmap compressToResolution(File file, long resolution) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A bounds-only decode fills outWidth and outHeight without loading pixels; the product is
        // taken as a long so it cannot overflow an int.
        long pixels = (long) options.outWidth * options.outHeight;
        int inSampleSize = 1;
        // Doubles the sample size while the image at twice that size would still reach the budget.
        // For 4000x3000 with a 1,000,000 budget, 12,000,000/4 reaches it, so the size becomes 2;
        // 12,000,000/16 = 750,000 does not, so it decodes at about 2000x1500.
        while (pixels / ((long) inSampleSize * inSampleSize * 4) >= resolution) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        long decoded = (long) bitmap.getWidth() * bitmap.getHeight();
        // The sampled image can still exceed the budget. Scaling both sides by sqrt(budget/pixels)
        // brings it down, so 2000x1500 becomes 1154x866.
        if (decoded > resolution) {
            double scale = Math.sqrt((double) resolution / decoded);
            int w = Math.max(1, (int) (bitmap.getWidth() * scale));
            int h = Math.max(1, (int) (bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // The decoded bitmap is recycled only when a different bitmap was returned.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * 裁掉多余的边，只保留居中的取景框区域（身份证比例，占最大同比例矩形的 90%）
     */
    public static Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float frameWidth = width;
        // Finds the largest ID-ratio rectangle that fits: full width first, full height if that is
        // too tall. A 1000x1000 image gives about 1000x630, and a 1000x500 one about 792x500.
        float frameHeight = width / FRAME_RATIO;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * FRAME_RATIO;
        }
        int w = Math.max(1, (int) (frameWidth * FRAME_SCALE));
        int h = Math.max(1, (int) (frameHeight * FRAME_SCALE));
        // Keeps 90% of that rectangle, centred: for 1000x1000 the crop is 900x567, starting at
        // (50, 216).
        return Bitmap.createBitmap(bitmap, (width - w) / 2, (height - h) / 2, w, h);
    }

    /**
     * 顺时针旋转 90 度
     */
    public static Bitmap rotate(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The matrix turns the whole image, so the result is height by width; filtering is on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把位图按 JPEG 保存到 CommonUtils.createImageFile(name)，返回该文件
     */
    public static File writeBitmapToFile(Bitmap bitmap, String name) {
        File file = CommonUtils.createImageFile(name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Written at JPEG quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file is returned whether or not the write succeeded; IO errors are only printed.
        return file;
    }
}
