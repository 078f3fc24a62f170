/*
 * Holds a set of booking ids, which is empty by default rather than null.
 */
package com.velrivel.draft.api.responses;

import java.util.Collections;
import java.util.Set;

public class PreviousPlayersResponse {

  private Set<String> bookingIds = Collections.emptySet();

  public Set<String> getBookingIds() {
    return bookingIds;
  }
}
