/*
 * Groups series contests with their window clusters and exposes a settings value for callers that
 * read contests, clusters and settings together.
 */
package com.velrivel.draft.support.data;

import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.models.draftable.MoreInfo;

import java.util.List;

public class LiveSeriesContests {
    private List<SeriesContest> seriesContests;
    private List<WindowCluster> clusters;
    private MoreInfo settings;

    public LiveSeriesContests(List<SeriesContest> seriesContests, List<WindowCluster> clusters ) {
        this.seriesContests = seriesContests;
        this.clusters = clusters;
        settings = settings;
    }

    public List<SeriesContest> getSeriesContests() {
        return seriesContests;
    }

    public List<WindowCluster> getClusters() {
        return clusters;
    }

    /**
     * Emptiness depends on the contest list alone; clusters are ignored, and a null list throws.
     */
    public boolean isEmpty() {
        return seriesContests.isEmpty();
    }

    public MoreInfo getSettings() {
        return settings;
    }

}
