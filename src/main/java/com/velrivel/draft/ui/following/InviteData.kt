/*
 * Carries an optional draft, the chosen invitees and the tab to open, as a Parcelable.
 */
package com.velrivel.draft.ui.following

import android.os.Parcel
import android.os.Parcelable
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.RelationshipUser

class InviteData(
    var draft: Draft? = null,
    var invites: Collection<RelationshipUser>?,
    var defaultView: FollowersTabLayout.Relationship? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: draft, invite list, tab ordinal. An ordinal outside
     * the enum's range, such as -1, falls back to the first tab.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Draft>(Draft::class.java.classLoader),
            parcel.createTypedArrayList(RelationshipUser.CREATOR),
        parcel.readInt().let { ordinal ->
            if (ordinal > -1 && ordinal < FollowersTabLayout.Relationship.values().size) {
                FollowersTabLayout.Relationship.values()[ordinal]
            } else {
                FollowersTabLayout.Relationship.values()[0]
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(draft, flags)
        // A null invites list reads back as null.
        with(parcel) { writeTypedList(invites?.toMutableList()) }
        // A null defaultView is written as 0, so it reads back as the first tab rather than null.
        with(parcel) { writeInt(defaultView?.ordinal ?: 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteData> {
        override fun createFromParcel(parcel: Parcel): InviteData {
            return InviteData(parcel)
        }

        override fun newArray(size: Int): Array<InviteData?> {
            return arrayOfNulls(size)
        }
    }
}
