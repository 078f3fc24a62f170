/*
 * Renders one PlayerOwnershipTile as a full-width row. It shows the player's name, slot text
 * colored with the slot's color followed by the team abbreviation, a label row and a value row
 * built from the same ownership item, and an avatar headshot tinted with the team's colors. The
 * constructor inflates the layout, so bind can look up its child views at any time afterwards. A
 * tile without a team falls back to Team.EMPTY for the text and to color 0 for the avatar.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.models.PlayerOwnershipTile
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.Team
import com.velrivel.draft.support.TextHelper
import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTableItem
import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTableRowView
import com.velrivel.draft.ui.widgets.AvatarWidget
import me.grantland.widget.AutofitTextView

class PlayerOwnershipTileItemLayout(context: Context) : ConstraintLayout(context) {
    init {
        inflate(context, R.layout.layout_player_ownership_tile, this)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    fun bind(item: PlayerOwnershipTile) {
        val name = findViewById<AutofitTextView>(R.id.player_ownership_name)
        name.text = item.ownership.name

        val slot = findViewById<TextView>(R.id.player_ownership_slot)
        val pos = item.ownership.slot
        // Replacing a null team with Team.EMPTY gives getSlotText a non-null team, and that team
        // yields no abbreviation.
        val team = item.team ?: Team.EMPTY
        slot.text = getSlotText(pos, team)

        // The label row is built from the same slot as the value row, so the header matches the
        // data beneath it.
        findViewById<OwnershipTableRowView>(R.id.player_ownership_row_label)
                .bind(OwnershipTableItem.createRowLabel(item.ownership.slot))
        findViewById<OwnershipTableRowView>(R.id.player_ownership_row_label).setAsPlayerOwnershipLabel()

        findViewById<OwnershipTableRowView>(R.id.player_ownership_row).bind(item.ownership)
        findViewById<OwnershipTableRowView>(R.id.player_ownership_row).setAsPlayerOwnershipLabel()

        // When the tile has no team, 0 is passed for both colors.
        findViewById<AvatarWidget>(R.id.player_ownership_avatar)
            .setHeadshotWithColors(item.team?.primaryColorInt ?: 0,
                item.team?.secondaryColorInt ?: 0,
                item.player)
    }

    private fun getSlotText(slot: Slot?, team: Team): SpannableStringBuilder {
        // The slot's color string is parsed with Color.parseColor, which expects a form such as
        // "#RRGGBB".
        val slotText = TextHelper.colorText(slot?.name, Color.parseColor(slot?.color))
        val teamName = if (team != Team.EMPTY) team.abbr else ""
        // For example, slot "QB" and abbreviation "ABC" give "QB ABC". With Team.EMPTY the result
        // is "QB " with a trailing space.
        return SpannableStringBuilder(slotText).append(" ").append(teamName)
    }
}
