/*
 * Inflates one invite row and fills it from an InviteAdapterItem in bind. A tap on the row reports
 * the item last bound to the listener set through setInviteListener. Because the item is read at
 * tap time, a recycled view reports the row it currently shows, and a tap before any bind does
 * nothing.
 */
package com.velrivel.draft.ui.following

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.ui.widgets.AvatarWidget

/**
 * A row of the invite list: an optional section title, the user and whether the user is invited.
 * The "my followers" row stands for all of the user's followers.
 */
class InviteItemView(context: Context) : LinearLayout(context) {

    /**
     * The listener type InviteAdapter hands to its rows.
     */
    interface InviteListener : com.velrivel.draft.ui.following.InviteListener

    private var inviteListener: InviteListener? = null
    private var item: InviteAdapterItem? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.layout_invite_item, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The title above the row does not toggle the invite.
        findViewById<View>(R.id.invite_item_row).setOnClickListener {
            item?.let { inviteListener?.onInviteClicked(it) }
        }
    }

    fun setInviteListener(listener: InviteListener?) {
        inviteListener = listener
    }

    fun bind(item: InviteAdapterItem) {
        this.item = item
        val title = findViewById<TextView>(R.id.invite_item_title)
        title.text = item.title
        // GONE rather than INVISIBLE, so rows with no section title take no space for it.
        title.visibility = if (item.title == null) View.GONE else View.VISIBLE

        item.relationshipUser?.let { user ->
            findViewById<AvatarWidget>(R.id.invite_item_avatar).setHeadshot(user)
            findViewById<TextView>(R.id.invite_item_username).text = user.username
            // The my-followers row shows the follower count through a format string in place of a
            // full name.
            findViewById<TextView>(R.id.invite_item_name).text = if (item.myFollowers) {
                resources.getString(R.string.invite_my_followers_count, user.followersCount)
            } else {
                user.fullName
            }
        }
        // The check box only mirrors item.invited; toggling happens through the listener and a
        // later bind.
        findViewById<CheckBox>(R.id.invite_item_check).isChecked = item.invited
    }
}
