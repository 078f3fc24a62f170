/*
 * Supplies the current time corrected by an NTP offset stored statically, so every Clock instance
 * reads the same correction.
 */
package com.velrivel.draft.support;

import javax.inject.Inject;

import timber.log.Timber;

public class Clock {

  public static final int HOUR_IN_MILLIS = 1000 * 60 * 60;

  /**
   * Zero until set; an offset of -2000 makes currentTimeMillis return two seconds earlier than the
   * system clock.
   */
  private static long ntpTimeDifference;

  @Inject
  public Clock() {

  }

  public long currentTimeMillis() {
    return System.currentTimeMillis() + ntpTimeDifference;
  }

  public void setNtpTimeDifference(long ntpTimeDifference) {
    Clock.ntpTimeDifference = ntpTimeDifference;
    Timber.i("Ntp time difference set to %s", ntpTimeDifference);
  }
}
