/*
 * Verifies location through Singles of Result, optionally responsive, and reports availability.
 */
package com.velrivel.draft.support.location;

import rx.Single;

public interface ILocationVerifier {
  Single<Result> onLocation();
  Single<Result> onLocation(boolean responsive);
  boolean isLocationAvailable();
}
