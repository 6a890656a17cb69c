// Stand-in for xUtils 2 (not served): makes the request that follows a redirect response.
package com.lidroid.xutils.http.callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpRedirectHandler {

    HttpRequestBase getDirectRequest(HttpResponse response);
}
