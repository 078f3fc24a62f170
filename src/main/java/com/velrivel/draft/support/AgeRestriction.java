/*
 * Immutable holder for an age, a state string and an of-age flag; the flag is stored as given, not
 * computed from the age.
 */
package com.velrivel.draft.support;

public class AgeRestriction {

  private int age;
  private String state;
  private boolean isOfAge;

  public AgeRestriction(int age, String state, boolean isOfAge) {
    this.age = age;
    this.state = state;
    this.isOfAge = isOfAge;
  }

  public int getAge() {
    return age;
  }

  public boolean isOfAge() {
    return isOfAge;
  }

  public String getState() {
    return state;
  }
}
