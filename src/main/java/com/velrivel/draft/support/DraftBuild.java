/*
 * Reports facts about the running build and device. The instance methods read BuildConfig and
 * android.os.Build. The static text builder gathers the same kind of facts, plus the active
 * network and the address last fetched by AddressProvider, into one multi-line string.
 */
package com.velrivel.draft.support;

import android.location.Address;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.util.Pair;

import com.velrivel.draft.BuildConfig;
import com.velrivel.draft.support.location.AddressProvider;

import javax.inject.Inject;

/**
 * What the running build and device are: debug or release, emulator or device.
 */
public class DraftBuild {

    @Inject
    public DraftBuild() {
    }

    public boolean debug() {
        return BuildConfig.DEBUG;
    }

    public boolean isEmulator() {
        // These are name checks only: a match in any one of fingerprint, model or product is
        // enough.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    /**
     * Magnet is the in-house test build; release builds never have it.
     */
    public boolean isMagnetEnabled() {
        // Follows BuildConfig.DEBUG exactly, so it always equals debug().
        return BuildConfig.DEBUG;
    }

    /**
     * The device, app version, network and last known address, for a support message.
     */
    public static String generateDeviceInformationText(String username, AddressProvider addressProvider,
                                                       ConnectivityManager connectivityManager) {
        StringBuilder text = new StringBuilder()
                .append("Username: ").append(username)
                .append("\nApp version: ").append(BuildConfig.VERSION_NAME).append(" (").append(BuildConfig.VERSION_CODE).append(")")
                .append("\nDevice: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append("\nAndroid: ").append(Build.VERSION.RELEASE);
        // getActiveNetworkInfo gives null when no network is active, and that is reported as none.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        text.append("\nNetwork: ").append(network == null ? "none" : network.getTypeName());
        Pair<Location, Address> last = addressProvider.getLastFetchedAddress();
        Address address = last == null ? null : last.second;
        // The location line is added only when a fetched address exists; the Location half of the
        // pair is not used.
        if (address != null) {
            text.append("\nLocation: ").append(address.getLocality()).append(", ").append(address.getAdminArea());
        }
        return text.toString();
    }
}
