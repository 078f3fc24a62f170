/*
 * Kinds of location failure that select which error dialog is built.
 */
package com.velrivel.draft.support.location;

public enum LocationError {
  NO_SERVICES,
  NO_ADDRESS,
  UNKNOWN,
  PERMISSION_DENIED
}
