package com.velrivel.draft.support.location

import com.velrivel.draft.support.PermissionUtil
import com.velrivel.draft.support.SubscriptionHelper
import rx.Subscription

class LocationUpdateComponent
constructor(private val locationVerifier: LocationVerifier,
            private val permissionUtil: PermissionUtil,
            private val errorHandler: LocationErrorHandler) {
    private var callback: LocationUpdateCallback? = null
    private var sub: Subscription? = null

    fun setCallback(callback: LocationUpdateCallback?) {
        this.callback = callback
    }

    fun getCallback(): LocationUpdateCallback? {
        return callback
    }

    // Loading is shown first; the permission path leaves it on, and onPermissionDenied turns it
    // off.
    fun updateLocation() {
        callback?.showLoading(true)

        if (!permissionUtil.hasLocationPermission()) {
            callback?.requestLocationPermission()
            return
        }

        if (!locationVerifier.isLocationAvailable) {
            // With no activity attached, the error is skipped and loading stays on.
            callback?.activityContext?.let {
                errorHandler.build(it, LocationError.NO_SERVICES, null).show()
                callback?.showLoading(false)
            }
            return
        }

        // On success loading is never turned off here; a place without an address and the error
        // branch hide it, so the action can be tried again.
        sub = locationVerifier.onLocation().subscribe({ result ->
            if (result.hasAddress()) {
                callback?.onLocationFound()
            } else {
                callback?.showLoading(false)
                callback?.activityContext?.let {
                    errorHandler.build(it, LocationError.NO_ADDRESS, null).show()
                }
            }
        }) {
            // Any error from the location stream ends with the generic UNKNOWN error dialog.
            callback?.showLoading(false)
            callback?.activityContext?.let {
                errorHandler.build(it, LocationError.UNKNOWN, null).show()
            }
        }
    }

    fun onPermissionDenied() {
        // ask again when a rationale should be shown, otherwise
        // send the user to the app settings screen
        callback?.showLoading(false)
        callback?.activityContext?.let {
            errorHandler.build(it, LocationError.PERMISSION_DENIED) {
                // Reads callback again inside the lambda, so a callback swapped before the click
                // is the one used.
                if (permissionUtil.shouldShowLocationPermissionRationale(callback?.activityContext)) {
                    callback?.requestLocationPermission()
                } else {
                    permissionUtil.startAppSettingsScreen(callback?.activityContext)
                }
            }.show()
        }
    }

    fun getPermissionUtil() = permissionUtil

    // Call when the screen goes away so a pending location result stops reaching the callback.
    fun cleanup() {
        SubscriptionHelper.unsubscribe(sub)
        sub = null
    }
}
