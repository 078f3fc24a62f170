/*
 * One log entry: a text message and the time of the change.
 */
package com.velrivel.draft.api.responses;

import java.util.Date;

public class PickLog {

  private String info;

  private Date changeTime;

  public String getInfo() {
    return info;
  }

  public Date getChangeTime() {
    return changeTime;
  }
}
