/*
 * Hooks a screen supplies so the location component can toggle loading, report success and ask for
 * permission.
 */
package com.velrivel.draft.support.location

import android.app.Activity

interface LocationUpdateCallback {
    val activityContext: Activity?
    val locationUpdateComponent: LocationUpdateComponent
    fun showLoading(show: Boolean)
    fun onLocationFound()
    fun requestLocationPermission()
}
