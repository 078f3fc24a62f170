/*
 * Callbacks the results-tab presenter drives: three setup steps, a loading toggle, and an append
 * for each loaded page.
 */
package com.velrivel.draft.ui.home.results;

import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.models.WindowClusterable;

import java.util.List;

/**
 * What HomeResultsWindowClustersPresenter needs from the results tab.
 */
public interface HomeResultsWindowClusterView {
    void setupAdapter();

    void setupSwipeLayout();

    void setupHeaders();

    /**
     * True while a page is being fetched; the fragment then holds back further page requests.
     */
    void showLoading(boolean show);

    /**
     * Appends a page of clusters; items are the contests to list under them, if any.
     */
    void addClusters(List<WindowCluster> windowClusters, List<? extends WindowClusterable> items);
}
