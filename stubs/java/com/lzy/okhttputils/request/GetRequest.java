/*
 * Stand-in for okhttputils' com.lzy.okhttputils.request.GetRequest (not served by any registry): an HTTP GET of the
 * URL.
 */
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
