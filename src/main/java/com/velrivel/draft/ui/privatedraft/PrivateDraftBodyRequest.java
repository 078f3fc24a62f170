/*
 * Wraps a PrivateDraftBody under a single field named draft, with no accessors.
 */
package com.velrivel.draft.ui.privatedraft;

import com.velrivel.draft.api.requests.PrivateDraftBody;

public class PrivateDraftBodyRequest {
  private PrivateDraftBody draft;

  public PrivateDraftBodyRequest(PrivateDraftBody draft) {
    this.draft = draft;
  }
}
