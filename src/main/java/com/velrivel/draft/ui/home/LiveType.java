/*
 * Two live types; findIndex returns a value's position, e.g. SERIES gives 1 and null gives -1.
 */
package com.velrivel.draft.ui.home;

public enum LiveType {
  REGULAR, SERIES;

  public static int findIndex(LiveType tab) {
    int i = 0;
    for(LiveType value : values()) {
      if(value == tab) return i;
      i++;
    }
    return -1;
  }
}
