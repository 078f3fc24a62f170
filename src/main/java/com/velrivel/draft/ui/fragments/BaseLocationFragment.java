/*
 * Connects a fragment to the shared LocationUpdateComponent through one callback object. The
 * component reaches the activity, shows loading, reports a found location and asks for permission
 * through that callback. The answer to the permission request comes back in
 * onRequestPermissionsResult, which hands control back to the component. The callback is set once
 * the view exists and again on every resume. In onDestroyView it is cleared, together with the
 * component's cleanup, only if no other fragment has replaced it. It also provides the OK-dialog
 * form of showError used by subclasses.
 */
package com.velrivel.draft.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.analytics.AnalyticsEventName;
import com.velrivel.draft.support.analytics.TaggingManager;
import com.velrivel.draft.support.location.LocationUpdateCallback;
import com.velrivel.draft.support.location.LocationUpdateComponent;

import com.velrivel.draft.support.PermissionUtil;

import javax.inject.Inject;

/**
 * Base of the screens that need the user's location before a request, for example a retry after
 * the server answers DRAFT.3. Subclasses call locationUpdateComponent.updateLocation() and get
 * showLoading and onLocationFound back; the permission request is handled here.
 */
public abstract class BaseLocationFragment extends BaseFragment {

    /**
     * Marks this fragment's permission request so onRequestPermissionsResult can tell its answer
     * from other requests.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1031;

    @Inject protected LocationUpdateComponent locationUpdateComponent;
    @Inject protected TaggingManager taggingManager;
    @Inject protected PermissionUtil permissionUtil;

    /**
     * The component is an app-wide singleton, so the callback is set again on resume and dropped
     * only if it is still this fragment's.
     */
    private final LocationUpdateCallback locationCallback = new LocationUpdateCallback() {
        @Override
        public Activity getActivityContext() {
            // May be null while the fragment is detached.
            return getActivity();
        }

        @NonNull
        @Override
        public LocationUpdateComponent getLocationUpdateComponent() {
            return locationUpdateComponent;
        }

        @Override
        public void showLoading(boolean show) {
            BaseLocationFragment.this.showLoading(show);
        }

        @Override
        public void onLocationFound() {
            BaseLocationFragment.this.onLocationFound();
        }

        @Override
        public void requestLocationPermission() {
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_LOCATION_SERVICES);
            // Fragment.requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[] {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, LOCATION_PERMISSION_REQUEST_CODE);
        }
    };

    public abstract void showLoading(boolean show);

    /**
     * Called once a location with an address is available.
     */
    public abstract void onLocationFound();

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, where the fields are injected, so the component is set
        // here.
        locationUpdateComponent.setCallback(locationCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against the component not being injected yet.
        if (locationUpdateComponent != null) {
            locationUpdateComponent.setCallback(locationCallback);
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Identity check: if another fragment's onResume has set its own callback, this one leaves
        // that callback and the component's work alone.
        if (locationUpdateComponent != null && locationUpdateComponent.getCallback() == locationCallback) {
            locationUpdateComponent.cleanup();
            locationUpdateComponent.setCallback(null);
        }
        super.onDestroyView();
    }

    /**
     * A grant fetches the location that was asked for; a refusal shows the retry or settings
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            // Other request codes keep the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // The outcome is read from the current permission state through the component's
        // PermissionUtil, not from grantResults.
        if (locationUpdateComponent.getPermissionUtil().hasLocationPermission()) {
            // Each branch tags its analytics event before handing control back to the component.
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.ACCEPT_LOCATION_SERVICES);
            locationUpdateComponent.updateLocation();
        } else {
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.DECLINE_LOCATION_SERVICES);
            locationUpdateComponent.onPermissionDenied();
        }
    }

    public LocationUpdateComponent getLocationUpdateComponent() {
        return locationUpdateComponent;
    }

    public TaggingManager getTaggingManager() {
        return taggingManager;
    }

    /**
     * Shows the message in a dialog with an OK button, replacing any dialog already shown.
     */
    public void showError(String message) {
        // The old dialog goes even when there is no activity to show a new one.
        DialogHelper.INSTANCE.destroy(dialog);
        if (getActivity() == null) {
            return;
        }
        dialog = DialogHelper.INSTANCE.getGenericDialogWithOk(getActivity(), message).build();
        dialog.show();
    }
}
