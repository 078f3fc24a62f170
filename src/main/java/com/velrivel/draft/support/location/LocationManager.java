package com.velrivel.draft.support.location;

import android.location.Address;
import android.location.Location;

import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PermissionUtil;

import rx.Single;
import rx.SingleSubscriber;

/**
 * This class is responsible for retrieving the {@link Address} that is represented by the {@link
 * Location} value. It first gets the current {@link Location} value. Once this is retrieved it
 * attempts to get the {@link Address} that corresponds to that location. This class' purpose is
 * to combine other atomic classes such as {@link LocationProvider} and {@link AddressProvider} to
 * provide a nice asynchronous method to get the users Location.
 */
public class LocationManager implements ILocationManager {
  private final PermissionUtil permissionUtil;
  private final LocationProvider locationProvider;
  private final AddressProvider addressProvider;

  public LocationManager(LocationProvider locationProvider, AddressProvider addressProvider,
      PermissionUtil permissionUtil) {
    this.locationProvider = locationProvider;
    this.addressProvider = addressProvider;
    this.permissionUtil = permissionUtil;
  }

  /**
   * This Single always succeeds. Every failure arrives as a LocationResult with an Error, never
   * through onError.
   */
  @Override public Single<LocationResult> onResult() {
    return Single.create(new Single.OnSubscribe<LocationResult>() {
      @Override public void call(SingleSubscriber<? super LocationResult> singleSubscriber) {
        // Checks run in order: services first, then permission. A device with both missing reports
        // NO_SERVICE.
        if (!locationProvider.isLocationEnabled()) {
          send(singleSubscriber, new LocationResult(null, Error.NO_SERVICE));
        } else if (!permissionUtil.hasLocationPermission()) {
          send(singleSubscriber, new LocationResult(null, Error.NO_PERMISSION));
        } else {
          locationProvider.getLastLocation()
              .compose(DraftSchedulers.applySingle())
              .subscribe(location -> addressProvider.fromLocation(location)
                  .compose(DraftSchedulers.applySingle())
                  .subscribe(address -> {
                    // EMPTY means no geocoder, no location, or no usable location. All of these
                    // map to NO_LOCATION.
                    if (AddressProvider.EMPTY.equals(address)) {
                      send(singleSubscriber, new LocationResult(null, Error.NO_LOCATION));
                    } else {
                      send(singleSubscriber, new LocationResult(address, null));
                    }
                  }, throwable -> {
                    // Geocoder failures, including an empty lookup result, become UNKNOWN.
                    send(singleSubscriber, new LocationResult(null, Error.UNKNOWN));
                  }), throwable -> {
                send(singleSubscriber, new LocationResult(null, Error.UNKNOWN));
              });
        }
      }

      // Results are dropped once the subscriber has left, so a late inner callback does not emit
      // to it.
      private void send(SingleSubscriber<? super LocationResult> s, LocationResult result) {
        if (!s.isUnsubscribed()) s.onSuccess(result);
      }
    }).compose(DraftSchedulers.applySingle());
  }

  @Override public void clearLocation() {
    // This clears the location provider's cache only. AddressProvider's address cache is left as
    // it was.
    locationProvider.clearCache();
  }

  @Override public boolean isLocationAvailable() {
    return locationProvider.isLocationEnabled();
  }

  public enum Error {
    NO_SERVICE,
    NO_LOCATION,
    NO_PERMISSION,
    UNKNOWN
  }
}
