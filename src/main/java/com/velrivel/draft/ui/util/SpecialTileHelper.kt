/*
 * Provides duplicate checks run before adding a tile to a SortedList or an ArrayList, with the
 * same logic for both list types. Each scans by index, skips items of other types and returns true
 * at the first match. An OwnershipTile matches on windowClusterId_ alone. BulkSwapTile and
 * WindowCluster also need an equal count, so a known id with a changed count is reported as absent
 * and can be added again.
 */
package com.velrivel.draft.ui.util

import android.support.v7.util.SortedList
import com.velrivel.draft.models.BulkSwapTile
import com.velrivel.draft.models.OwnershipTile
import com.velrivel.draft.models.WindowCluster
import java.util.ArrayList

internal fun <T> SortedList<T>.containsOwnership(tileToAdd: OwnershipTile): Boolean {
    // Linear scan; each this[i] is a fresh get on the SortedList.
    for (i in 0 until this.size()) {
        if (this[i] is OwnershipTile
                && (this[i] as OwnershipTile).windowClusterId_
                == tileToAdd.windowClusterId_) {
            return true
        }
    }
    return false
}

internal fun <T> SortedList<T>.containsMassSwapsCompleted(tileToAdd: BulkSwapTile): Boolean {
    for (i in 0 until this.size()) {
        if (this[i] is BulkSwapTile) {
            with(this[i] as BulkSwapTile) {
                // Inside with, this is the list item; for example stored id a with count 2 against
                // new id a with count 3 gives false.
                if (this.id == tileToAdd.id && this.bulkSwapsCount == tileToAdd.bulkSwapsCount) {
                    return true
                }
            }
        }
    }
    return false
}

internal fun <T> SortedList<T>.containsThisWindowCluster(clusterToAdd: WindowCluster): Boolean {
    for (i in 0 until this.size()) {
        if (this[i] is WindowCluster) {
            with(this[i] as WindowCluster) {
                // Same rule for clusters: matching id but a different draftCount is not a match.
                if (this.id == clusterToAdd.id && this.draftCount == clusterToAdd.draftCount) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Same checks as the SortedList versions, using the size property.
 */
internal fun <T> ArrayList<T>.containsOwnership(tileToAdd: OwnershipTile): Boolean {
    for (i in 0 until this.size) {
        if (this[i] is OwnershipTile
                && (this[i] as OwnershipTile).windowClusterId_
                == tileToAdd.windowClusterId_) {
            return true
        }
    }
    return false
}

internal fun <T> ArrayList<T>.containsMassSwapsCompleted(tileToAdd: BulkSwapTile): Boolean {
    for (i in 0 until this.size) {
        if (this[i] is BulkSwapTile) {
            with(this[i] as BulkSwapTile) {
                if (this.id == tileToAdd.id && this.bulkSwapsCount == tileToAdd.bulkSwapsCount) {
                    return true
                }
            }
        }
    }
    return false
}

internal fun <T> ArrayList<T>.containsThisWindowCluster(clusterToAdd: WindowCluster): Boolean {
    for (i in 0 until this.size) {
        if (this[i] is WindowCluster) {
            with(this[i] as WindowCluster) {
                if (this.id == clusterToAdd.id && this.draftCount == clusterToAdd.draftCount) {
                    return true
                }
            }
        }
    }
    return false
}
