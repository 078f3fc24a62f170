/*
 * Starts CameraActivity from a host activity after keeping the caller's callback in a static
 * field. The newer overload also validates an activation key, reads the selfie preference and
 * saves whether the key is valid before launching.
 */
package com.quaririx.cameralibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.quaririx.utilities.Logger;

/**
 * Main library class
 */
public class CameraLib {
    /**
     * These static fields are shared by all instances, and each overload sets only its own one, so
     * values from earlier calls remain.
     */
    static CameraCallBack2 mCameraCallBack;
    static CameraHandler mCameraHandler;
    static CameraCallBack mDelegate;

    @Deprecated
    public void showCameraUtility(Activity activity, CameraHandler caller, boolean selfieCamera) {
        mCameraHandler = caller;
        launchActivity(selfieCamera, activity);
    }

    @Deprecated
    public void showCameraUtility(Activity activity, CameraCallBack caller) {
        mDelegate = caller;
        launchActivity(false, activity);
    }

    public void showCameraUtility(Activity activity, CameraCallBack2 caller, IActivationKeyProvider aActivationKeyProvider, IPublicKeyProvider aPublicKeyProvider) {

        mCameraCallBack = caller;

        // Constants is the shared holder for the key and selfie flag that the launch below reads.
        try {
            // Intilize all constant variables
            Constants constants = Constants.getInstance();  // Initializes
            constants.activationKey = ActivationKey.validateActivationKey(aActivationKeyProvider, aPublicKeyProvider);  // Validate activation key
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);  // Get instance of default preferences
            constants.useSelfie = sharedPrefs.getBoolean("UseSelfie",false);  // Update selfie preference
            // This edits the same default preferences read above, and apply writes them
            // asynchronously.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();  // Write to default preferences
            editor.putBoolean("ValidActivationKey",constants.activationKey.isValid()); // Write activation key validation status
            editor.apply();
        }
        catch (Exception e) {
            // On any failure the activity still launches. useSelfie keeps whatever Constants held
            // if the exception came before it was updated.
            Log.e("com_quaririx_idscan_chk", e.getMessage(), e);
        }

        launchActivity(Constants.getInstance().useSelfie, activity);
    }

    private void launchActivity(boolean useSelfie, Activity activity) {
        Intent launchCameraIntent = new Intent(activity, CameraActivity.class);
        // The selfie flag reaches CameraActivity under the "Preference" extra.
        launchCameraIntent.putExtra("Preference", useSelfie);
        activity.startActivity(launchCameraIntent);
    }

    public void shouldLog(boolean logCondition) {
        Logger.setShouldLog(logCondition);
    }
}
