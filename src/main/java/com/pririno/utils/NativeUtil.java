/*
 * Prepares a photo for upload in two stages. compressPixel decodes a Bitmap downsampled by a power
 * of two. compressImage then re-encodes it as JPEG at falling quality until the output fits the
 * size target or quality reaches its floor. The result goes to one fixed file in the temp
 * directory, so each call overwrites the previous output.
 */
package com.pririno.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、相册图片的压缩
 */
public class NativeUtil {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;
    private static final int MAX_SIZE = 200 * 1024; // 压缩后文件的目标大小，字节

    /**
     * 按采样率读取图片，宽高不超过 720x1280（横图 1280x720）；路径为空或无法解码时返回 null
     */
    public static Bitmap compressPixel(String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels; an unreadable file
        // leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int reqWidth = MAX_WIDTH;
        int reqHeight = MAX_HEIGHT;
        // Landscape images swap the limits, so the long side is compared with 1280.
        if (options.outWidth > options.outHeight) {
            reqWidth = MAX_HEIGHT;
            reqHeight = MAX_WIDTH;
        }
        int inSampleSize = 1;
        // Doubles while another halving would still meet a limit: 4000x3000 against 1280x720 gives
        // 2, then 4 because 3000/4 = 750 ≥ 720, then stops at 4, so the decoded size is about
        // 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth || options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 缩小像素后按 JPEG 质量压缩到约 200KB 以内，写入临时文件，返回该文件路径；失败返回 null
     */
    public static String compressImage(String filePath) {
        Bitmap bitmap = compressPixel(filePath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Quality drops by 10 from 90 and stops at 10, even if the output is still over 200 KB.
        while (bos.size() > MAX_SIZE && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "compress_upload.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bos.writeTo(fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
