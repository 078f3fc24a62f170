/*
 * Dagger binding that builds LocationErrorHandler through its no-argument constructor.
 */
package com.velrivel.draft.support.location;

import dagger.internal.Binding;

public final class LocationErrorHandler$$InjectAdapter extends Binding<LocationErrorHandler> {

  public LocationErrorHandler$$InjectAdapter() {
    // Arguments are the provide key, the members key, false for not singleton, and the class.
    super("com.velrivel.draft.support.location.LocationErrorHandler", "members/com.velrivel.draft.support.location.LocationErrorHandler", false, LocationErrorHandler.class);
  }

  @Override
  public LocationErrorHandler get() {
    // A new instance on every call; no members are injected.
    LocationErrorHandler result = new LocationErrorHandler();
    return result;
  }

}
