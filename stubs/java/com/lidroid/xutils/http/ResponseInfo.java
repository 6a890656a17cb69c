// Stand-in for xUtils 2 (not served): the result HttpUtils hands to RequestCallBack.onSuccess (body text or downloaded file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
