/*
 * Pairs one table cell's text with the style resource used to render it.
 */
package com.velrivel.draft.ui.player;

public class PlayerStatData {
  public String text;
  public int style;

  public PlayerStatData(String text, int style) {
    this.style = style;
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
