/*
 * Bundles live drafts with their window clusters and settings, plus a snake draft count that is
 * set after construction and is 0 until then.
 */
package com.velrivel.draft.support.data;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.models.draftable.MoreInfo;

import java.util.List;

public class LiveDrafts {
    private List<Draft> drafts;
    private MoreInfo settings;
    private List<WindowCluster> clusters;
    private int snakeDraftCount;

    public LiveDrafts(List<Draft> drafts, List<WindowCluster> clusters, MoreInfo settings) {
        this.drafts = drafts;
        this.clusters = clusters;
        this.settings = settings;
    }

    public List<Draft> getDrafts() {
        return drafts;
    }

    public List<WindowCluster> getClusters() {
        return clusters;
    }

    /**
     * Emptiness depends on the drafts list alone; clusters are not checked, and a null drafts list
     * throws.
     */
    public boolean isEmpty() {
        return drafts.isEmpty();
    }

    public MoreInfo getSettings() {
        return settings;
    }

    public int getSnakeDraftCount() {
        return snakeDraftCount;
    }

    public void setSnakeDraftCount(int snakeDraftCount) {
        this.snakeDraftCount = snakeDraftCount;
    }
}
