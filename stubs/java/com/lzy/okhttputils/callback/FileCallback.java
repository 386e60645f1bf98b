/*
 * Stand-in for okhttputils' com.lzy.okhttputils.callback.FileCallback (not served by any registry): saves the body
 * of a download as destFileDir/destFileName (creating the folder, replacing an older file), reporting
 * downloadProgress(bytes so far, total bytes or -1, fraction done, bytes per second) on the main thread at most every
 * 200 ms and once at the end; then onResponse(false, file, request, response) follows, or onError if the request or
 * the writing failed. onBefore, downloadProgress and onError do nothing unless overridden.
 */
package com.lzy.okhttputils.callback;

import android.os.SystemClock;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Called on the calling thread before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public abstract void onResponse(boolean isFromCache, File file, Request request, Response response);

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** Writes the body to the file; runs on OkHttp's thread. */
    public File parseNetworkResponse(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long done = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    postProgress(done, total, start, now);
                }
            }
            out.flush();
        } finally {
            out.close();
            body.close();
        }
        postProgress(done, total, start, SystemClock.elapsedRealtime());
        return file;
    }

    private void postProgress(final long done, final long total, long start, long now) {
        final float progress = total > 0 ? done * 1f / total : 0f;
        final long speed = done * 1000 / Math.max(1, now - start);
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, total, progress, speed);
            }
        });
    }
}
