/*
 * Pairs a draft with its amounts, read from the draft_amounts key. amounts defaults to an empty
 * list, so getAmounts returns non-null when the key is absent.
 */
package com.velrivel.draft.api.responses;

import com.google.gson.annotations.SerializedName;
import com.velrivel.draft.models.ChallengeAmount;
import com.velrivel.draft.models.Draft;

import java.util.Collections;
import java.util.List;

public class DraftResponse {

    private Draft draft;

    @SerializedName("draft_amounts")
  private List<ChallengeAmount> amounts = Collections.emptyList();

    public Draft getDraft() {
        return draft;
    }

  public List<ChallengeAmount> getAmounts() {
    return amounts;
  }
}
