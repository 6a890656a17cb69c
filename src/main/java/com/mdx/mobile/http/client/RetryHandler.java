package com.mdx.mobile.http.client;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Retries a failed request up to a number of times.
 */
public class RetryHandler implements HttpRequestRetryHandler {
    private final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount is 1 after the first failure, so maxRetries 3 retries after failures 1 to
        // 3, giving 4 attempts in all. Zero gives no retry, and the kind of exception is not
        // checked.
        return executionCount <= maxRetries;
    }
}
