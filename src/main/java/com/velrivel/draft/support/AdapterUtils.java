/*
 * Compares two references, treating identical ones, including two nulls, as equal.
 */
package com.velrivel.draft.support;

public class AdapterUtils {

  public static boolean deepEquals(Object obj1, Object obj2) {
    return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
  }
}
