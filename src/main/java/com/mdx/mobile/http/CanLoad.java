package com.mdx.mobile.http;

/**
 * Work for LoadByCanLoad: loaded off the main thread, cached under getVerify(), delivered to
 * disposeMessage on the thread post runs on.
 */
public interface CanLoad {
    Object getVerify();

    Object runLoad() throws Exception;

    void disposeMessage(Object verify, Object obj);

    /**
     * post decides the thread disposeMessage runs on, e.g. a Handler's post for the main thread.
     */
    void post(Runnable run);
}
