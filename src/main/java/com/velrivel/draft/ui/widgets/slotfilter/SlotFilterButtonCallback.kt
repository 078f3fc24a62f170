/*
 * Listener type for slot filter buttons, adding nothing beyond RosterButtonListener.
 */
package com.velrivel.draft.ui.widgets.slotfilter

import com.velrivel.draft.drafting.DraftingRosterButton

interface SlotFilterButtonCallback : DraftingRosterButton.RosterButtonListener
