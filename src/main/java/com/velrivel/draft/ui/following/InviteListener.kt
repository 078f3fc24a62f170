/*
 * Implemented by InviteFragment, which toggles the tapped user's invite.
 */
package com.velrivel.draft.ui.following

/**
 * Told when a row of the invite list is tapped, to add or remove that user from the invites.
 */
interface InviteListener {
    fun onInviteClicked(item: InviteAdapterItem)
}
