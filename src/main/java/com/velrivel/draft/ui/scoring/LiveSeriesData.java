/*
 * Carries one built row list, its draft, and the DiffUtil result from the previous rows.
 */
package com.velrivel.draft.ui.scoring;

import android.support.v7.util.DiffUtil;

import com.velrivel.draft.models.Draft;

import java.util.ArrayList;
import java.util.List;

public class LiveSeriesData {
  public List<LiveScoringPlayer> data = new ArrayList<>();
  public DiffUtil.DiffResult diffResult;
  public Draft draft;
}
