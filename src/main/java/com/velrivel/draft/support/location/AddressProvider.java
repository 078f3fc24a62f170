package com.velrivel.draft.support.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.v4.util.Pair;

import com.velrivel.draft.BuildConfig;
import com.velrivel.draft.support.analytics.AnalyticsManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

/**
 * This class is responsible for converting a {@link Location} via the Geocoder to an {@link
 * Address}. It also handles the caching of these calls. If there is no cache or the current
 * location supplied differs from the cached location by more than the sensitivity amount it will
 * use the Geocoder. Otherwise it will return the cached {@link Address}.
 */
public class AddressProvider {
    /**
     * Sentinel meaning no address. Callers compare against this instance, as LocationManager does
     * with equals.
     */
    public static final Address EMPTY = new Address(Locale.US);
    /**
     * Cache of the previous Location and Address as {@link Pair}
     */
    Pair<Location, Address> cache;
    private final Context context;
    private final AnalyticsManager analyticsManager;

    public AddressProvider(AnalyticsManager analyticsManager, Context context) {
        this.analyticsManager = analyticsManager;
        this.context = context;
    }

    /**
     * This method is exposed to convert a {@link Location} to an {@link Address}. This method
     * handles everything itself, including caching, so the developer can focus of just using the
     * data for whatever they need.
     *
     * @param location The location to turn into an address
     * @return Rx Single that will emit the {@link Address} from the Geocoder or cache
     */
    public Single<Address> fromLocation(Location location) {
        // The sentinel location is compared by reference.
        if (location == null || location == LocationProvider.EMPTY) return Single.just(EMPTY);

        if (isCached(location)) {
            // A location within 100 m of the cached one reuses the cached address without calling
            // the Geocoder.
            Timber.i("using cached location " + cache.first + " " + cache.second);
            return Single.just(cache.second);
        }

        // When an override is configured, the override address is cached and returned, and the
        // Geocoder is never called.
        if (BuildConfig.LOCATION_OVERRIDE != null) {
            cache = new Pair<>(location, BuildConfig.ADDRESS_OVERRIDE);
            return Single.just(BuildConfig.ADDRESS_OVERRIDE);
        }

        // Devices without a Geocoder backend get EMPTY, not an error.
        if (!Geocoder.isPresent()) {
            return Single.just(EMPTY);
        } else {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            return Single
                    .create(new AddressOnSubscribe(analyticsManager, geocoder, location));
        }
    }

    /**
     * The first cached location is the anchor. Small moves do not replace it, so drift adds up
     * until it passes 100 m from that anchor.
     */
    private boolean isCached(Location location) {
        // The sensitivity value is the amount in meters that the distance can take place without
        // it being considered a new location
        final double sensitivity = 100;
        return cache != null &&
                cache.first.distanceTo(location) <= sensitivity;
    }

    /**
     * @return The cached {@link Location} {@link Address} pair
     */
    public Pair<Location, Address> getLastFetchedAddress() {
        return cache;
    }

    /**
     * Manually clears the cache
     */
    public void clearAddress() {
        cache = null;
    }

    /**
     * Runs the blocking Geocoder lookup at subscribe time. The caller picks the thread through its
     * schedulers.
     */
    private class AddressOnSubscribe implements Single.OnSubscribe<Address> {
        private final Location location;
        private final Geocoder geocoder;
        private final AnalyticsManager analyticsManager;

        public AddressOnSubscribe(AnalyticsManager analyticsManager, Geocoder geocoder, Location location) {
            this.analyticsManager = analyticsManager;
            this.geocoder = geocoder;
            this.location = location;
        }

        @Override
        public void call(SingleSubscriber<? super Address> singleSubscriber) {
            List<Address> addresses;
            try {
                // Only one result is requested, and only the first result is used.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                Timber.e(e, "Error in Geocoder for location %s", location.toString());
                singleSubscriber.onError(e);
                return;
            }

            if (addresses != null && !addresses.isEmpty()) {
                Timber.i("Location found: " + addresses.get(0).toString());
                Address address = addresses.get(0);

                // Only addresses with coordinates and an admin area are cached. Partial addresses
                // are still emitted but are looked up again next time.
                if (address.hasLatitude() && address.hasLongitude() && address.getAdminArea() != null) {
                    AddressProvider.this.cache = new Pair<>(location, address);
                }

                singleSubscriber.onSuccess(address);
            } else {
                // An empty or null result is an error, not EMPTY, so subscribers handle it in the
                // error path.
                singleSubscriber.onError(new Throwable("No Address found for location " + location.toString()));
            }
        }
    }
}
