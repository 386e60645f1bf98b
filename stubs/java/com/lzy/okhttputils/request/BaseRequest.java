/*
 * Stand-in for okhttputils' com.lzy.okhttputils.request.BaseRequest (not served by any registry): a request to
 * OkHttp 3 with an optional tag (for OkHttpUtils.cancelTag). execute(callback) calls callback.onBefore(this) at once,
 * then runs the request on OkHttp's threads; the callback turns a successful answer into its result there, and
 * onResponse or onError follows on the main thread. An HTTP status other than 2xx is an error.
 */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    protected abstract Request generateRequest();

    public void execute(final FileCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        callback.onBefore(this);
        Call call;
        try {
            call = utils.getOkHttpClient().newCall(generateRequest());
        } catch (final IllegalArgumentException badUrl) {
            // OkHttp takes only http(s) URLs.
            utils.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(false, null, null, badUrl);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    final IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(false, call, response, e);
                        }
                    });
                    return;
                }
                try {
                    final File file = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(false, file, call.request(), response);
                        }
                    });
                } catch (final IOException e) {
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(false, call, response, e);
                        }
                    });
                }
            }
        });
    }
}
