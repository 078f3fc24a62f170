/*
 * Dagger binding that builds LocationVerifier through its constructor, supplying the
 * ILocationManager bound elsewhere in the object graph.
 */
package com.velrivel.draft.support.location;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationVerifier$$InjectAdapter extends Binding<LocationVerifier> {
  private Binding<ILocationManager> locationManager;

  public LocationVerifier$$InjectAdapter() {
    super("com.velrivel.draft.support.location.LocationVerifier", "members/com.velrivel.draft.support.location.LocationVerifier", false, LocationVerifier.class);
  }

  /**
   * Must run before get, because it resolves the locationManager binding by its class-name key and
   * get would otherwise dereference null.
   */
  @Override public void attach(Linker linker) {
    locationManager = (Binding<ILocationManager>) linker.requestBinding("com.velrivel.draft.support.location.ILocationManager", LocationVerifier.class, getClass().getClassLoader());
  }

  /**
   * Listed as a get dependency because the resolved instance is passed to the constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(locationManager);
  }

  @Override public LocationVerifier get() {
    LocationVerifier result = new LocationVerifier(locationManager.get());
    return result;
  }

}
