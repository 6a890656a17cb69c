package com.mdx.mobile.tasks.threadpool;

/**
 * Base of the tasks the framework runs off the main thread.
 */
public abstract class PRunnable implements Runnable {
}
