/*
 * Holds the outcome of an address lookup as an optional address plus an optional error, with
 * value-based equality over both fields.
 */
package com.velrivel.draft.support.location;

import android.location.Address;
import android.location.Location;

import com.velrivel.draft.BuildConfig;

public class LocationResult {

    Address address;
    LocationManager.Error error;

    public LocationResult(Address address, LocationManager.Error error) {
        this.address = address;
        this.error = error;
    }

    public Address getAddress() {
        return this.address;
    }

    /**
     * A build-time location override makes this true even with no address; otherwise a null
     * address and the EMPTY sentinel, compared by reference, both count as absent.
     */
    public boolean hasAddress() {
        if (BuildConfig.LOCATION_OVERRIDE != null)
            return true;
        return !(this.address == null || this.address == AddressProvider.EMPTY);
    }

    public LocationManager.Error getError() {
        return this.error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationResult that = (LocationResult) o;

        // Null-safe comparison: two null addresses are equal, and the error below follows the same
        // rule.
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        return !(error != null ? !error.equals(that.error) : that.error != null);

    }

    @Override
    public int hashCode() {
        int result = address != null ? address.hashCode() : 0;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }
}
