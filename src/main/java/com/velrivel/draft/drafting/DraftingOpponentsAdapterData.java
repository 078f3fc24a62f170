/*
 * Snapshot of a draft, its turns and their diff against the previous turns, built by
 * createAdapterData.
 */
package com.velrivel.draft.drafting;

import android.support.v7.util.DiffUtil;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Turn;

import java.util.List;

public class DraftingOpponentsAdapterData {
    Draft draft;
    List<Turn> turns;
    DiffUtil.DiffResult diffResult;
}
