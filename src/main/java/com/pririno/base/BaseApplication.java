/*
 * Sets up process-wide state in onCreate: the static instance and context, a Volley ImageLoader
 * backed by an LRU bitmap cache, Fresco and JPush. Activities register through addActivity. exit()
 * finishes every registered activity that is not already finishing, then empties the list. The
 * static fields stay null until onCreate has assigned them.
 */
package com.pririno.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.LinkedList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：保存打开的页面（exit() 时全部关闭），提供全局 Context 和 Volley 图片加载器，
 * 并初始化 Fresco 和极光推送。
 */
public class BaseApplication extends Application {

    /**
     * Assigned first in onCreate; null before that.
     */
    private static BaseApplication instance;
    public static Context applicationContext;
    public static ImageLoader imageLoader;

    /**
     * Finished activities stay listed until exit(), which skips them through the isFinishing
     * check.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance already works for the rest of onCreate.
        instance = this;
        applicationContext = getApplicationContext();

        // Volley 网络图片（VolleyImage）共用的加载器，内存缓存取可用内存的 1/8
        RequestQueue queue = Volley.newRequestQueue(applicationContext);
        // Volley calls BitmapCache before any network fetch.
        imageLoader = new ImageLoader(queue, new BitmapCache());

        // SimpleDraweeView 和 Fresco.getImagePipeline() 需要先初始化；用 Java 解码，不依赖 native 库
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
        // 极光推送（setAlias、通知）
        JPushInterface.init(this);
    }

    /**
     * 记录打开的页面
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有记录的页面
     */
    public void exit() {
        // The null and isFinishing checks keep finish() from being called on an activity that is
        // already closing.
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing happens after the loop; removing entries while iterating would throw
        // ConcurrentModificationException.
        activityList.clear();
    }

    private static class BitmapCache implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> cache;

        BitmapCache() {
            // The limit is in bytes: with a 256 MiB heap, maxMemory / 8 is 33554432.
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            cache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // sizeOf counts bytes, so the cache limit is measured in the same unit as
                    // maxSize; for example, a 100 x 200 ARGB_8888 bitmap has 400 row bytes x 200 =
                    // 80000. Without this override each entry would count as 1.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A miss returns null, which makes Volley fetch the image.
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
