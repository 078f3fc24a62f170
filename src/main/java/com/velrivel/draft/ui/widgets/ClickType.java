/*
 * Passed with CardClickListener.onClick to tell a tap on the card apart from a tap on either of
 * its actions.
 */
package com.velrivel.draft.ui.widgets;

/**
 * Which part of a draft card was tapped: the card itself or its positive or negative action.
 */
public enum ClickType {
  CARD,
  POSITIVE,
  NEGATIVE
}
