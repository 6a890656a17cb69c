// Stand-in for xUtils 2 (not served): follows a redirect with a GET of its Location header (null without one).
package com.lidroid.xutils.http.callback;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class DefaultHttpRedirectHandler implements HttpRedirectHandler {

    @Override
    public HttpRequestBase getDirectRequest(HttpResponse response) {
        Header location = response.getFirstHeader("Location");
        return location == null ? null : new HttpGet(location.getValue());
    }
}
