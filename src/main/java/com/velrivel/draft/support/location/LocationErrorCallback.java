/*
 * Handles the two buttons of a location error dialog. Positive opens the system location settings
 * only when the stored result reports NO_SERVICES and does nothing for other errors or a null
 * result. Negative always opens the troubleshooting screen, whatever the result.
 */
package com.velrivel.draft.support.location;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.location.TroubleshootLocationActivity;

public class LocationErrorCallback extends MaterialDialog.ButtonCallback {
  private final Context context;
  private final Result result;
  private final User user;

  public LocationErrorCallback(Context context, Result result, User user) {
    this.context = context;
    this.result = result;
    this.user = user;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    if (result != null && result.getError() !=  null && LocationError.NO_SERVICES.equals(result.getError())) {
      context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
  }

  @Override public void onNegative(MaterialDialog dialog) {
    context.startActivity(TroubleshootLocationActivity.newIntent(context));
  }
}
