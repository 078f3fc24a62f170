/*
 * Six plain constants with no fields or methods of their own.
 */
package com.velrivel.draft.ui.player;

public enum Type {
  DRAFT,
  DREAM_TEAM,
  RANKINGS,
  NONE,
  SWAP,
  AUCTION
}
