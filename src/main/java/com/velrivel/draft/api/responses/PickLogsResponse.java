/*
 * Holds pick log entries and can render them as one text.
 */
package com.velrivel.draft.api.responses;

import java.util.List;

public class PickLogsResponse {

  private List<PickLog> logs;

  public List<PickLog> getLogs() {
    return logs;
  }

  /**
   * Each entry becomes "info at time" followed by a blank line; an empty list gives an empty
   * string.
   */
  public String formatString(){
    StringBuilder builder = new StringBuilder();
    for (PickLog log : logs) {
      builder.append(log.getInfo());
      builder.append(" at ");
      builder.append(log.getChangeTime().toString());
      builder.append("\n\n");
    }
    return builder.toString();
  }
}
