/*
 * Fetches the device advertising ID as an RxJava Single. create wraps the context in an
 * AdsOnSubscribe, whose call runs on subscription. It checks that the Play services availability
 * class is on the classpath, that Play services reports success, and that limit-ad-tracking is
 * off, and only then emits the ID. If any check fails, or one of the three caught exceptions
 * occurs, it emits an empty string instead of an error.
 */
package com.velrivel.draft.support;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

public class AdsIdProvider {

  @Inject
  public AdsIdProvider() {
  }

  public Single<String> create(Context context) {
    return Single.create(new AdsOnSubscribe(context));
  }

  private static final class AdsOnSubscribe implements Single.OnSubscribe<String> {
    /**
     * Held weakly so a pending subscription does not keep the context alive.
     */
    private final WeakReference<Context> contextRef;
    public AdsOnSubscribe(Context c) {
      this.contextRef = new WeakReference<>(c);
    }

    @Override public void call(SingleSubscriber<? super String> singleSubscriber) {
      try {
        boolean classAvailable = false;
        try {
          // Probing by name lets the code run when the Play services library is absent, rather
          // than failing on the first use of its classes.
          Class.forName("com.google.android.gms.common.GoogleApiAvailability");
          classAvailable = true;
        } catch (ClassNotFoundException ignored) {
          // the class is not provided, assume that the play services library was not included
        }
        String adsId = "";
        if (classAvailable) {
          int serviceAvailable = GoogleApiAvailability.getInstance()
              .isGooglePlayServicesAvailable(contextRef.get());

          if (serviceAvailable == ConnectionResult.SUCCESS) {
            Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextRef.get());
            if (!adInfo.isLimitAdTrackingEnabled()) {
              adsId = adInfo.getId();
            }
          }
        }
        // The empty string is also the result whenever the availability or tracking checks fail.
        singleSubscriber.onSuccess(adsId);
      } catch (IOException | GooglePlayServicesNotAvailableException
          | GooglePlayServicesRepairableException e) {
        Timber.e(e, "Error getting ads Id");
        singleSubscriber.onSuccess("");
      } finally {
        // Runs on success and on the caught failures alike, releasing the context reference once
        // the call ends.
        contextRef.clear();
      }
    }
  }
}
