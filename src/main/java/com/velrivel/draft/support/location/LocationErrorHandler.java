/*
 * Builds a MaterialDialog.Builder for a location failure without showing it. The Result overloads
 * reduce a missing result or error to UNKNOWN, then the LocationError overload picks title,
 * content and button actions.
 */
package com.velrivel.draft.support.location;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.ui.location.TroubleshootLocationActivity;

import javax.inject.Inject;

public class LocationErrorHandler {

  @Inject public LocationErrorHandler() {}

  public MaterialDialog.Builder build(Context context, Result result) {
    return build(context, result, null);
  }

  public MaterialDialog.Builder build(Context context, Result result, final Runnable runnable) {
    // Both null checks send the UNKNOWN dialog instead of failing.
    if (result == null) return build(context, LocationError.UNKNOWN, runnable);
    if (result.getError() == null) return build(context, LocationError.UNKNOWN, runnable);
    return build(context, result.getError(), runnable);
  }

  /**
   * error must be non-null, since switching on null throws.
   */
  public MaterialDialog.Builder build(Context context, LocationError error, final Runnable runnable) {
    switch (error){
      case NO_SERVICES:
        return new MaterialDialog.Builder(context)
                .title(R.string.location_error_no_services_title)
                .content(R.string.location_error_no_services_content)
                .positiveText(R.string.enable)
                .onPositive((materialDialog, dialogAction) -> context.startActivity(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));

      // Retry runs the caller's runnable; cancel only dismisses.
      case PERMISSION_DENIED:
        return new MaterialDialog.Builder(context)
                .title(R.string.location_permission_denied_title)
                .content(R.string.location_permission_denied_content)
                .positiveText(R.string.re_try)
                .negativeText(R.string.cancel)
                .onPositive((materialDialog, dialogAction) -> {
                      // A null runnable, as from the two-argument build, leaves retry as a plain
                      // dismiss.
                      if(runnable != null)
                          runnable.run();
                      });

      case NO_ADDRESS:
        return new MaterialDialog.Builder(context)
                .title(R.string.location_error_no_address_title)
                .content(R.string.location_error_no_address_content)
                .positiveText(R.string.okay)
                .negativeText(R.string.troubleshoot)
                .onNegative((materialDialog, dialogAction) ->
                        context.startActivity(TroubleshootLocationActivity
                                .newIntent(context)));

      // Same dialog as NO_ADDRESS apart from its texts.
      default:
        return new MaterialDialog.Builder(context)
                .title(R.string.location_error_unknown_title)
                .content(R.string.location_error_unknown_content)
                .positiveText(R.string.okay)
                .negativeText(R.string.troubleshoot)
                .onNegative((materialDialog, dialogAction) ->
                        context.startActivity(TroubleshootLocationActivity
                                .newIntent(context)));
    }
  }
}
