/*
 * Draws one clickable row per section event and sends clicks back to its BestBallEventMapProvider.
 * setProvider stores the provider and subscribes to its item stream, so each list the provider
 * publishes rebuilds the rows through setElements. The first row is labelled as the summary and
 * the other rows by date, and the row at the provider's selected index is highlighted.
 */
package com.velrivel.draft.ui.scoring

import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.TextViewCompat
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.models.SectionEvents
import com.velrivel.draft.support.DateHelper
import com.velrivel.draft.ui.widgets.ExpandingListFabWidget
import timber.log.Timber
import java.text.SimpleDateFormat

class ExpandingBBDailySelector(context: Context, attributeSet: AttributeSet?) : ExpandingListFabWidget<List<SectionEvents>, BestBallEventMapProvider>(context, attributeSet) {

    private val margin = resources.getDimensionPixelOffset(R.dimen.small_padding)
    private val dateFormat = SimpleDateFormat("EEE-M-d")
    private val formatIn = SimpleDateFormat("yyyy-MM-dd")
    private var itemProvider: BestBallEventMapProvider? = null

    /**
     * Until setProvider has run, itemProvider is null and this does nothing.
     */
    fun subscribe() {
        itemProvider?.getItemsObservable()?.subscribe({ sectionEvents -> setElements(sectionEvents) }, { t -> Timber.e(t) })
    }

    override fun setProvider(itemProvider: BestBallEventMapProvider) {
        this.itemProvider = itemProvider
        subscribe()
    }

    override fun setElements(dailyEvents: List<SectionEvents>) {
        // Old rows are cleared first, so each published list replaces the displayed rows instead
        // of being appended to them.
        findViewById<LinearLayout>(R.id.list).removeAllViewsInLayout()

        for (ii in dailyEvents.indices) {
            val view = TextView(context)
            TextViewCompat.setTextAppearance(view, R.style.Draft_Card_Title)
            val dailyEvent = dailyEvents[ii]
            // SUMMARY's ordinal is 0, so only the first event gets the summary label; a list of
            // three shows summary, date, date.
            if (ii == NonWeeklySeriesEventPosition.SUMMARY.ordinal) {
                view.text = context.getString(R.string.summary)
            } else {
                view.text = DateHelper.getBestBallDate(dailyEvent.date)
            }
            if (itemProvider?.selectedItemPosition == ii) {
                view.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.primary, null))
            }
            // Each row captures its own loop index ii, so a click reports that row's position to
            // the provider.
            view.setOnClickListener({ itemProvider?.publishItemSelected(ii) })
            view.setPadding(margin, margin, margin, margin)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            findViewById<LinearLayout>(R.id.list).addView(view, params)
        }
    }
}
