/*
 * Location outcome value created only through static factories, since the constructor is private:
 * success carries an address and no error, while error carries a LocationError and an optional
 * address.
 */
package com.velrivel.draft.support.location;

import android.location.Address;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velrivel.draft.BuildConfig;

public class Result {

    @Nullable
    LocationError error;

    @Nullable
    Address address;

    /**
     * A location result, represents a failure if error is non-null
     */
    private Result(@Nullable Address address, @Nullable LocationError error) {
        this.address = address;
        this.error = error;
    }

    public static Result error(@NonNull LocationError error) {
        // Delegates with a null address, so hasAddress is false unless a location override is set.
        return error(error, null);
    }

    public static Result error(@NonNull LocationError error, @Nullable Address address) {
        // A non-null error marks a failure even when an address is also given, so a failure can
        // still carry an address.
        return create(address, error);
    }

    public static Result success(@NonNull Address address) {
        // The NonNull annotation is not checked here, so a null address yields a result with
        // neither field set.
        return create(address, null);
    }

    @NonNull
    private static Result create(Address address, LocationError error) {
        return new Result(address, error);
    }

    public
    @Nullable
    LocationError getError() {
        return this.error;
    }

    public
    @Nullable
    Address getAddress() {
        return this.address;
    }

    public boolean hasAddress() {
        // As in LocationResult, the override forces true, and a null address or the EMPTY
        // sentinel, compared by reference, counts as no address.
        if(BuildConfig.LOCATION_OVERRIDE!=null){
            return true;
        }


        return !(this.address == null || this.address == AddressProvider.EMPTY);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Result that = (Result) o;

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
