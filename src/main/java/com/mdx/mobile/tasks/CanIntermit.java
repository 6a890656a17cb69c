package com.mdx.mobile.tasks;

/**
 * A task that can be cancelled while it runs.
 */
public interface CanIntermit {
    void intermit();
}
