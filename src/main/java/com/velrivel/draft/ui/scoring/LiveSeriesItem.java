/*
 * List item identified by its id and treated as unchanged when payloadHash matches; the payload
 * itself is never compared, and id must be non-null.
 */
package com.velrivel.draft.ui.scoring;

import com.velrivel.draft.support.ItemSame;

public class LiveSeriesItem implements ItemSame<LiveSeriesItem> {
  public String id;
  public Object payload;
  public int payloadHash;

  @Override
  public boolean sameAs(LiveSeriesItem other) {
    return this.id.equals(other.id);
  }

  @Override
  public boolean contentsSameAs(LiveSeriesItem other) {
    return this.payloadHash == other.payloadHash;
  }
}
