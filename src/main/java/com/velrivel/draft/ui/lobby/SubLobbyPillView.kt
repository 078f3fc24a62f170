/*
 * A radio-button pill for one sub-lobby, styled with the pill theme. bind sets the uppercased name
 * and builds state-dependent background and text colours from the given colour. layoutParams sizes
 * the pill inside its RadioGroup by tab count, and getDrawable makes the rounded fill used for
 * both background states.
 */
package com.velrivel.draft.ui.lobby

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.annotation.ColorInt
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.RadioGroup

import com.velrivel.draft.R
import com.velrivel.draft.models.LobbyType

class SubLobbyPillView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.support.v7.widget.AppCompatRadioButton(ContextThemeWrapper(context, R.style.Draft_Button_Pill), attrs, R.style.Draft_Button_Pill) {

  /**
   * Resolved once at construction and reused by every bind.
   */
  private val colorWhite = ResourcesCompat.getColor(resources, R.color.white, null)
  private val colorInactive = ResourcesCompat.getColor(resources, R.color.text_color_inactive, null)

  fun bind(subLobby: LobbyType, @ColorInt color : Int ) {
    val subLobbyName = subLobby.name.toUpperCase()

    text = subLobbyName

    val background = StateListDrawable()
    val backgroundColored = getDrawable(color)
    background.addState(intArrayOf(android.R.attr.state_checked), backgroundColored)
    background.addState(intArrayOf(android.R.attr.state_selected), backgroundColored)
    val backgroundWhite = getDrawable(colorWhite)
    // The empty state set matches any state, so it must be added last: StateListDrawable uses the
    // first match, so checked or selected shows the coloured pill and anything else shows white.
    background.addState(intArrayOf(), backgroundWhite)

    // Text is white when checked, selected or pressed, and the inactive colour otherwise; entries
    // are matched in order, with the empty set as the fallback.
    val textColorList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(colorWhite, colorWhite, colorWhite, colorInactive))
    this.background = background
    setTextColor(textColorList)
  }

  fun layoutParams(tabCount: Int): RadioGroup.LayoutParams {
    // With one or two tabs the width is 0 and the weight is 1, so the pills share the row equally
    // (two tabs get half each); with three or more tabs each pill wraps its text.
    val params = RadioGroup.LayoutParams(if (tabCount > 2) RadioGroup.LayoutParams.WRAP_CONTENT else 0, RadioGroup.LayoutParams.WRAP_CONTENT)
    params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.mini_padding)
    params.topMargin = resources.getDimensionPixelOffset(R.dimen.mini_padding)
    if (tabCount <= 2) {
      params.weight = 1F
    }
    return params
  }

  fun getDrawable(@ColorInt backgroundColor: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.cornerRadius = this.resources.getDimension(R.dimen.dp_100)
    drawable.setColor(backgroundColor)
    return drawable
  }
}
