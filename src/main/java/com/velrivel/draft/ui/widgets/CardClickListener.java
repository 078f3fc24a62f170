/*
 * Callback for taps on a draft card, giving the draft and which part of the card was hit.
 */
package com.velrivel.draft.ui.widgets;

import com.velrivel.draft.models.Draft;

public interface CardClickListener {

  void onClick(Draft draft, ClickType type);
}
