/*
 * Builds the file for a JPEG named after the given string, inside a picupload folder on external
 * storage, and creates the folder first if it is not there yet.
 */
package com.pririno.utils.photo.util;

import android.os.Environment;

import java.io.File;

public class CommonUtils {

    /**
     * 外部存储 picupload 目录下名为 name.jpg 的图片文件（目录不存在时创建）
     */
    public static File createImageFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "picupload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".jpg");
    }
}
