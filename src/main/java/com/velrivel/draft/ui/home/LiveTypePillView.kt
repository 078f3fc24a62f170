/*
 * Radio-button pill that takes the live pill style and sets its label from a LiveType. REGULAR
 * shows the daily_weekly string and every other type shows season_long. It also provides
 * equal-weight layout params for sitting in a RadioGroup.
 */
package com.velrivel.draft.ui.home

import android.content.Context
import android.support.v7.widget.AppCompatRadioButton
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.RadioGroup

import com.velrivel.draft.R

class LiveTypePillView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(ContextThemeWrapper(context, R.style.Draft_Button_Pill_Live), attrs, R.style.Draft_Button_Pill_Live) {

    fun setSubLobby(liveType: LiveType) {
        text =  resources.getString(if(liveType == LiveType.REGULAR) R.string.daily_weekly else R.string.season_long)
    }

    // Equal-weight pill that fills the group's height
    fun layoutParams(): RadioGroup.LayoutParams = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

}
