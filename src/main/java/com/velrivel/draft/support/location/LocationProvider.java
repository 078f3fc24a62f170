/*
 * Supplies the device's last location as an RxJava Single, choosing in order a build-time
 * override, a fix held in memory for up to thirty minutes, or a lookup through the platform
 * LocationManager. The lookup is run by the nested subscribe handler. It emits the sentinel EMPTY
 * location when permission or enabled providers are missing, returns a recent last-known fix when
 * one exists, and otherwise listens on every enabled provider until the first fix or a
 * fifteen-second timeout. Non-EMPTY results are stored with the injected clock's time, so later
 * calls within the window skip the platform entirely.
 */
package com.velrivel.draft.support.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.velrivel.draft.BuildConfig;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PermissionUtil;
import com.velrivel.draft.support.analytics.AnalyticsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

public class LocationProvider {

    /**
     * Sentinel meaning no location was obtained; it is tested by reference, so only this exact
     * instance counts as empty.
     */
    public static final Location EMPTY = new Location("EMPTY");
    /**
     * Milliseconds to wait for a live fix before giving up: 15 * 1000 = 15,000.
     */
    private static final int LOCATION_TIMEOUT = 15 * 1000;
    /**
     * Maximum age in milliseconds for both the in-memory cache and an accepted last-known fix: 30
     * * 60 * 1000 = 1,800,000.
     */
    private static final int LOCATION_CACHE_TIMEOUT = 30 * 60 * 1000;

    private final Clock clock;    // time
    private final AnalyticsManager analyticsManager;
    private PermissionUtil permissionUtil;
    private Context context;
    private boolean useCache=true;

    /**
     * Pairs the injected clock's time at storage with the fix; null until the first non-EMPTY
     * result and again after clearCache.
     */
    protected Pair<Long, Location> cache;    // cached last location

    public LocationProvider(Clock clock, Context context, AnalyticsManager analyticsManager, PermissionUtil permissionUtil) {
        this.clock = clock;
        this.analyticsManager = analyticsManager;
        this.permissionUtil = permissionUtil;
        this.context = context;
    }

    /**
     * Returns the stored fix even when it is older than the cache window, since expiry is not
     * checked here.
     */
    public Location getLastFetchedLocation() {
        return cache == null ? null : cache.second;
    }

    /**
     * Reads the system location setting rather than asking LocationManager, so it reflects the
     * user's toggle, not the app's permission.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= 19) {
            // Starting from OFF means a missing setting, whose exception is swallowed below,
            // reports location as disabled.
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                // do nothing
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before API 19 the setting is a list of allowed provider names; null or an empty
            // string means none are allowed.
            String locationProviders =
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Checks are ordered so a build-time override wins even over a valid cache, and the platform
     * is queried only when both are absent.
     */
    public Single<Location> getLastLocation() {
        // User location overriding
        if (BuildConfig.LOCATION_OVERRIDE != null) {
            return Single.just(BuildConfig.LOCATION_OVERRIDE);
        }
        else if (isCacheValid()) {
            return Single.just(cache.second);
        } else {
            android.location.LocationManager locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // A new subscribe handler, with its own Timer, is built per call, so each subscription
            // runs an independent lookup.
            return Single.create(new LocationOnSubscribe(analyticsManager, locationManager, permissionUtil))
                    .compose(DraftSchedulers.applySingle())
                    .map(location -> {
                        // EMPTY is not cached, so after a failed lookup the next call queries the
                        // platform again instead of repeating the failure for thirty minutes.
                        if (location != EMPTY) {
                            cache = Pair.create(clock.currentTimeMillis(), location);
                        }

                        return location;
                    });
        }
    }

    /**
     * Example: a fix stored at 1,000,000 ms stays valid while the clock reads below 2,800,000; at
     * exactly 2,800,000 it has expired.
     */
    private boolean isCacheValid() {
        long currentTime = clock.currentTimeMillis();
        return cache != null && cache.first + LOCATION_CACHE_TIMEOUT > currentTime;
    }

    public void clearCache(){
        useCache = false;

        // Dropping the pair forces the next getLastLocation to query the platform.
        cache = null;
    }


    /**
     * Emits either a fix or EMPTY to its subscriber; the permission and provider checks run before
     * any listener is registered.
     */
    private static class LocationOnSubscribe implements Single.OnSubscribe<Location> {

        private final Criteria criteria;
        private final android.location.LocationManager locationManager;
        private final AnalyticsManager analyticsManager;
        private final PermissionUtil permissionUtil;

        private final Timer timer;

        public LocationOnSubscribe(AnalyticsManager analyticsManager, android.location.LocationManager locationManager, PermissionUtil permissionUtil) {
            this.timer = new Timer();

            this.analyticsManager = analyticsManager;
            this.locationManager = locationManager;
            this.permissionUtil = permissionUtil;

            criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        }

        @Override
        public void call(final SingleSubscriber<? super Location> subscriber) {

            // Without permission, EMPTY is emitted instead of an error, so downstream sees no
            // failure and nothing is cached.
            if (!permissionUtil.hasLocationPermission()) {
                Timber.i("Do not have location permissions");
                subscriber.onSuccess(EMPTY);
                return;
            }

            // Only enabled providers are returned, and this list drives both the last-known scan
            // and the live request.
            List<String> providers = locationManager.getProviders(true);
            Timber.i("Found Providers " + Arrays.toString(providers.toArray()));
            if (providers.isEmpty()) {
                Timber.i("LocationManager could not fetch any providers");
                subscriber.onSuccess(EMPTY);
                return;
            }

            // A recent fix from any provider ends the lookup at once, without starting the
            // listener or the timer.
            Location cached = getLastKnownLocation(providers);
            if (cached != null) {
                subscriber.onSuccess(cached);
                return;
            }


            // kick off a location request and timeout
            fetchLocationFromProviders(subscriber, providers);
        }


        /**
         * Attempts to get a location quickly
         */
        private void fetchLocationFromProviders(final SingleSubscriber<? super Location> subscriber, List<String> providers){
            // One listener is shared by all providers, so the first fix from any of them wins.
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    Timber.i("onLocationChanged " + location.toString());
                    try {
                        // Removing this listener cancels its registration with every provider, not
                        // just the one that reported.
                        locationManager.removeUpdates(this);
                    } catch (SecurityException e) {
                        throw new RuntimeException(e);
                    }

                    // Cancelling the timer stops the pending timeout task, so it cannot emit EMPTY
                    // after this fix.
                    timer.cancel();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onSuccess(location);
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                    Timber.i("onStatusChanged %s %s %s", s, i, bundle);
                }

                @Override
                public void onProviderEnabled(String s) {
                    Timber.i("onProviderEnabled " + s);
                }

                @Override
                public void onProviderDisabled(String s) {
                    Timber.i("onProviderDisabled " + s);
                }
            };

            // register the listener
            try {
                for (final String provider : providers) {
                    Timber.i("requesting location updates for " + provider);
                    // Zero minimum time and distance ask for the first available update; callbacks
                    // arrive on the main looper whatever thread subscribed.
                    locationManager.requestLocationUpdates(provider, 0L, 0F, listener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                throw new RuntimeException(e);
            }

            // if the timeout goes off, emit EMPTY and stop listening
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onSuccess(EMPTY);
                    }

                    try {
                        // Unregistering here stops providers from delivering a fix after the
                        // timeout has already emitted EMPTY.
                        locationManager.removeUpdates(listener);
                    } catch (SecurityException e) {
                        throw new RuntimeException(e);
                    }
                }
            }, LOCATION_TIMEOUT);
        }

        private Location getLastKnownLocation(List<String> providers) {
            try {
                for (final String provider : providers) {
                    Location l = locationManager.getLastKnownLocation(provider);
                    // Providers are scanned in list order, and the first fix younger than
                    // 1,800,000 ms by the system wall clock is used, not by the injected Clock;
                    // for example, a fix stamped 20 minutes ago passes and one from 40 minutes ago
                    // fails.
                    if (l != null && l.getTime() > System.currentTimeMillis() - LOCATION_CACHE_TIMEOUT) {
                        return l;
                    }
                }
            } catch (SecurityException e) {
                throw new RuntimeException(e);
            }

            return null;
        }
    }

}
