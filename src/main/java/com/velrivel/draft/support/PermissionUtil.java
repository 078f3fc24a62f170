/*
 * Answers Android runtime-permission questions through the support library and opens this app's
 * page in system settings. Grant checks use either a Context from the caller or the injected
 * Application, so they work without an Activity; rationale checks need an Activity. The location
 * helpers combine the coarse and fine permissions, using opposite rules for grants and for
 * rationales.
 */
package com.velrivel.draft.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velrivel.draft.Application;

import javax.inject.Inject;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class PermissionUtil {

    /**
     * Used as the Context for checkPermissionGranted, so callers without an Activity can still
     * check grants.
     */
    private Application application;

    @Inject
    public PermissionUtil(Application application) {
        this.application = application;
    }

    public boolean checkSelfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED;
    }

    public boolean checkPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(application, permission) == PERMISSION_GRANTED;
    }

    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Either grant is enough: this returns true when coarse is held even if fine is denied.
     */
    public boolean hasLocationPermission() {
        return checkPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Both permissions must report a rationale; if only one does, the result is false.
     */
    public boolean shouldShowLocationPermissionRationale(Activity activity) {
        return shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void startAppSettingsScreen(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name makes the details screen show this app
        // rather than a list of apps.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
