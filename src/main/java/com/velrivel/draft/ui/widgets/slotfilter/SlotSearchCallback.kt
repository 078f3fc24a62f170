/*
 * Caller hooks: onSearchSelected supplies the pairs the layout rebuilds from, and
 * onSearchTextChanged receives each query change.
 */
package com.velrivel.draft.ui.widgets.slotfilter

import com.velrivel.draft.models.Slot

interface SlotSearchCallback {
    fun onSearchSelected(selected: Boolean): List<Pair<Slot, Int>>
    fun onSearchTextChanged(newText: String)
}
