/*
 * Holds one shared flag recording whether the user's contests have finished loading.
 */
package com.velrivel.draft.ui.home;

public class HomeState {

  private boolean myContestsLoaded;

  public boolean isMyContestsLoaded() {
    return myContestsLoaded;
  }

  public void setMyContestsLoaded(boolean myContestsLoaded) {
    this.myContestsLoaded = myContestsLoaded;
  }
}
