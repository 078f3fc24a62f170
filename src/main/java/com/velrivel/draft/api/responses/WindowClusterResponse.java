/*
 * Holds a window cluster that the one-argument constructor sets and the empty constructor leaves
 * null; getWindowCluster returns it.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.WindowCluster;

public class WindowClusterResponse {

    private WindowCluster windowCluster;

    public WindowClusterResponse(WindowCluster windowCluster) {
        this.windowCluster = windowCluster;
    }

    public WindowClusterResponse() {
    }

    public WindowCluster getWindowCluster() {
        return windowCluster;
    }
}
