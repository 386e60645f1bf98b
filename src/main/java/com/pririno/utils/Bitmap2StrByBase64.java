/*
 * Converts images to Base64 text or shrinks them, through three independent static methods with no
 * shared state. One compresses a Bitmap and encodes the result, one encodes a file's bytes
 * unchanged, and compressScale can shrink a Bitmap before it is encoded.
 */
package com.pririno.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转 Base64 字符串，用于表单上传
 */
public class Bitmap2StrByBase64 {

    /**
     * 位图转 Base64。带透明通道的图（签名 PNG）按 PNG 编码，其余按 JPEG
     */
    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (bit.hasAlpha()) {
            bit.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } else {
            bit.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        }
        // Base64.DEFAULT inserts line breaks into the output, so the returned text spans several
        // lines.
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 读取图片文件内容转 Base64，读取失败返回 null
     */
    public static String GetImageStrFromPath(String imgPath) {
        InputStream in = null;
        try {
            in = new FileInputStream(imgPath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of file; the whole file is held
            // in memory before encoding.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            // Any read error, including a missing file, yields null, so callers must check before
            // sending.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按比例缩小位图，长边不超过 800、短边不超过 480
     */
    public static Bitmap compressScale(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        float maxLong = 800f;
        float maxShort = 480f;
        // The smaller ratio wins so both limits hold: 1600x1200 gives min(800/1600, 480/1200) =
        // 0.4, producing 640x480.
        float scale = Math.min(maxLong / Math.max(w, h), maxShort / Math.min(w, h));
        // When the image already fits, the same Bitmap object is returned, not a copy.
        if (scale >= 1) {
            return image;
        }
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(image, nw, nh, true);
    }
}
