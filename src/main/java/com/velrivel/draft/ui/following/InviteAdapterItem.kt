/*
 * One invite row. Two rows are the same item when their users' ids match, including two null
 * users, and unchanged when the data-class hashes over all six properties match.
 */
package com.velrivel.draft.ui.following

import com.velrivel.draft.models.RelationshipUser
import com.velrivel.draft.support.ItemSame

data class InviteAdapterItem(
        var myFollowers: Boolean = false,
        var following: Boolean = false,
        var title: String? = null,
        var follower: Boolean = false,
        var invited: Boolean = false,
        var relationshipUser: RelationshipUser? = null
): ItemSame<InviteAdapterItem> {
    override fun sameAs(same: InviteAdapterItem): Boolean = relationshipUser?.id == same.relationshipUser?.id

    override fun contentsSameAs(same: InviteAdapterItem): Boolean = hashCode() == same.hashCode()
}
