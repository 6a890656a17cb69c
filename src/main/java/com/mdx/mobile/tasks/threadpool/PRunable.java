package com.mdx.mobile.tasks.threadpool;

/**
 * Base of the tasks the framework runs off the main thread.
 */
public abstract class PRunable implements Runnable {
}
