/*
 * Supplies a Single emitting a location result, clears cached location, and reports availability.
 */
package com.velrivel.draft.support.location;

import rx.Single;

public interface ILocationManager {
  Single<LocationResult> onResult();

  void clearLocation();

  boolean isLocationAvailable();
}
