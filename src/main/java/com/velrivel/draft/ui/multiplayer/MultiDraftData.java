/*
 * Pairs a new list of bar rows with the diff from the previous list.
 */
package com.velrivel.draft.ui.multiplayer;

import android.support.v7.util.DiffUtil;

import java.util.List;

public class MultiDraftData {
  public List<MultiDraftItem> data;
  public DiffUtil.DiffResult diffResult;
}
