package com.mitero.charge.cluster;

import android.graphics.drawable.Drawable;

/**
 * Gives the background of a cluster marker for a cluster of clusterNum stations.
 */
public interface ClusterRender {
    /**
     * Called with a cluster's station count. Returns that marker's background.
     */
    Drawable getDrawAble(int clusterNum);
}
