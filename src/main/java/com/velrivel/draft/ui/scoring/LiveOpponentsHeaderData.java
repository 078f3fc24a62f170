/*
 * One computed snapshot for the header adapter: the draft, its rank-sorted items, and the diff
 * from the snapshot it replaces.
 */
package com.velrivel.draft.ui.scoring;

import android.support.v7.util.DiffUtil;

import com.velrivel.draft.models.Draft;

import java.util.ArrayList;
import java.util.List;

class LiveOpponentsHeaderData {
    Draft draft;
    List<LiveOpponentsHeaderItem> data = new ArrayList<>();
    DiffUtil.DiffResult diffResult;
}
