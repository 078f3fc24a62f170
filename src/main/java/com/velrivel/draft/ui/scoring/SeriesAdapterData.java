/*
 * Holds one snapshot of the series list: the ordered items, their diff from the previous snapshot,
 * and lookups keyed by draft id.
 */
package com.velrivel.draft.ui.scoring;

import android.support.v7.util.DiffUtil;

import com.velrivel.draft.models.SeriesContest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SeriesAdapterData {
    DiffUtil.DiffResult diffResult;
    Map<String, Integer> seriesSectionIdToPosition = new HashMap<>();
    SeriesContest seriesContest;
    List<LiveSeriesItem> data = new ArrayList<>();
    /**
     * Filled while section rows are bound, not when the snapshot is built.
     */
    Map<String, Integer> draftIdToHashCode = new HashMap<>();
}
