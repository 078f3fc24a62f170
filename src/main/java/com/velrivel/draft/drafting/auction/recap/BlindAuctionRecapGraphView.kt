/*
 * Shows the picks of an auction draft as a scrollable bar chart of prices, green for the bound
 * user's roster and blue for every other roster, plus a detail panel for one selected pick.
 * bindDraft builds chart data into maps keyed by selector position: key 0 holds every pick, and
 * when the draft has several slots each slot shown on drafting gets its own key from 1 upward.
 * selectDataSet swaps in one of those entries, installs a matching x-axis label formatter and
 * highlights its first pick. Chart taps resolve the tapped bar back to its Pick through the same
 * maps and fill the panel, so bindDraft must run before any selection.
 */
package com.velrivel.draft.drafting.auction.recap

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import android.widget.LinearLayout
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.velrivel.draft.R
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.InjuryStatus
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.ui.widgets.RoundedRectDrawable
import kotlinx.android.synthetic.main.layout_auction_recap_graph.view.*
import kotlin.math.roundToInt

/**
 * Listens to its own chart so that taps and deselection drive the detail panel below it.
 */
class BlindAuctionRecapGraphView(context: Context?) : LinearLayout(context), OnChartValueSelectedListener {

    companion object {
        const val DEFAULT_TEXT_SIZE = 12f
        const val DEFAULT_BANKROLL = 100f
        const val DEFAULT_PLAYER_NAME_CHAR_COUNT = 7
        const val DEFAULT_VISIBLE_X_ITEMS = 5f
        const val NO_LABEL = ""
        const val ELLIPSIS = "…"
    }

    private lateinit var draft: Draft
    private lateinit var usersRoster: String
    /**
     * Set once in init from color resources and shared by every bar data set built later.
     */
    private val green: Int
    private val blue: Int
    /**
     * The map key last passed to selectDataSet; onValueSelected reads the pick list under this
     * key.
     */
    private var currentSelection: Int = 0

    init {
        // Inflating first is required, because every synthetic view reference below resolves into
        // this inflated layout.
        LinearLayout.inflate(context, R.layout.layout_auction_recap_graph, this)

        green = ResourcesCompat.getColor(resources, R.color.green, null)
        blue = ResourcesCompat.getColor(resources, R.color.primary, null)

        auction_recap_chart.setDrawGridBackground(true)
        auction_recap_chart.setGridBackgroundColor(ResourcesCompat.getColor(resources, R.color.window_background, null))

        auction_recap_chart.setOnChartValueSelectedListener(this)
        // Left-axis labels are rounded whole dollars, so 12.6 becomes "$13".
        val axisValueFormatter = IAxisValueFormatter { value, axis -> "$" + value.roundToInt() }

        auction_recap_chart.setDescription(null)
        auction_recap_chart.axisLeft.valueFormatter = axisValueFormatter
        auction_recap_chart.axisLeft.axisMinimum = 0f
        auction_recap_chart.axisLeft.textSize = DEFAULT_TEXT_SIZE
        auction_recap_chart.axisLeft.typeface = Typeface.DEFAULT_BOLD
        auction_recap_chart.axisLeft.labelCount = 10
        auction_recap_chart.axisLeft.gridColor = ResourcesCompat.getColor(resources, R.color.black, null)
        auction_recap_chart.axisRight.isEnabled = false
        auction_recap_chart.xAxis.granularity = 1f
        auction_recap_chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        auction_recap_chart.xAxis.setDrawGridLines(false)
        auction_recap_chart.xAxis.typeface = Typeface.DEFAULT_BOLD
        auction_recap_chart.legend.isEnabled = false
        // Equal minimum and maximum fix the window at exactly five bars, and wider data sets
        // scroll horizontally.
        auction_recap_chart.setVisibleXRangeMaximum(DEFAULT_VISIBLE_X_ITEMS)
        auction_recap_chart.setVisibleXRangeMinimum(DEFAULT_VISIBLE_X_ITEMS)
        auction_recap_chart.moveViewToX(0f)
    }

    /**
     * Each elvis return stops partway if position has no entry yet, leaving the chart holding
     * whatever was already applied.
     */
    fun selectDataSet(position: Int) {
        auction_recap_chart.moveViewToX(0f)
        auction_recap_chart.data = dataSets[position] ?: return
        // One x label per entry, with granularity 1 from init keeping labels on whole bar
        // positions.
        auction_recap_chart.xAxis.labelCount = dataSets[position]?.entryCount ?: return
        auction_recap_chart.xAxis.valueFormatter = PositionCounterAxisValueFormatter(underlyingBookingData[position] ?: return, incrementingPositionText)
        auction_recap_chart.setVisibleXRangeMaximum(DEFAULT_VISIBLE_X_ITEMS)
        auction_recap_chart.setVisibleXRangeMinimum(DEFAULT_VISIBLE_X_ITEMS)
        auction_recap_chart.setVisibleYRangeMinimum(0f, YAxis.AxisDependency.LEFT)
        // One unit of headroom above the cap, so a cap of 200 gives a top of 201, or 101 with the
        // default bankroll.
        auction_recap_chart.axisLeft.axisMaximum = (draft.contestType?.salaryCapAmount?.toFloat() ?: DEFAULT_BANKROLL) + 1f
        auction_recap_chart.axisLeft.mAxisMinimum = 0f
        auction_recap_chart.highlightValues(null)

        // Stored before the first pick is highlighted so later taps index the newly shown pick
        // list.
        currentSelection = position
        setHighlightSelection(underlyingBookingData[position]?.get(0) ?: return)
    }

    /**
     * Chart data keyed by selector position; key 0 always holds all picks.
     */
    private var dataSets = mutableMapOf<Int, BarData>()
    /**
     * The picks behind each data set, in bar order, so bar x maps to index x - 1.
     */
    private var underlyingBookingData = mutableMapOf<Int, List<Pick>>()
    /**
     * Keyed by slot id: the slot and its own picks, used to number a pick within its slot.
     */
    private var incrementingPositionText = mutableMapOf<String, Pair<Slot, List<Pick>>>()

    fun bindDraft(draft: Draft, userId: String) {
        this.draft = draft
        // Without a roster for userId nothing is built, and the colour split depends on this id.
        usersRoster = draft.getDraftRoster(userId)?.id ?: return

        dataSets[0] = generateFullDataSet(0)
        if (DraftHelper.hasMultipleSlots(draft)) {
            draft.slots
                    .filter { it.isShowOnDrafting }
                    .distinctBy { it.id }
                    .forEachIndexed { idx, slot -> dataSets[idx + 1] = BarData(generateSlottedDataSet(slot, idx + 1).toMutableList()).apply { barWidth = 0.9f } }
        } else {
            // With a single slot only the side effects are kept: the slot's picks replace the list
            // under key 0 and the slot gets an entry in incrementingPositionText.
            generateSlottedDataSet(draft.slots[0], 0)
        }
    }

    /**
     * Bars sit at each pick's pickNumber, so the lookups at x - 1 return the matching pick only
     * when pick numbers run 1 to n in collectPicks order.
     */
    private fun generateFullDataSet(dataSetIndex: Int): BarData {
        val data = mutableListOf<IBarDataSet>()

        val picks = draft.collectPicks().toMutableList()
        underlyingBookingData[dataSetIndex] = picks
        // Adds two data sets for each distinct slot, giving 2 × slot count sets, some of which may
        // be empty.
        draft.slots
                .distinctBy { it.id }
                .forEach { slot ->
                    val teamDrafted = mutableListOf<BarEntry>()
                    val myTeam = mutableListOf<BarEntry>()
                    picks.forEach {
                        if (it.slotId == slot.id) {
                            // Price is cut to a whole number before becoming the bar height, so
                            // 12.7 is drawn as 12.
                            val entry = BarEntry(it.pickNumber.toFloat(), it.price.toInt().toFloat())
                            if (it.draftRosterId == usersRoster) {
                                myTeam.add(entry)
                            } else {
                                teamDrafted.add(entry)
                            }
                        }
                    }
                    data.add(BarDataSet(myTeam, NO_LABEL).apply {
                        setColor(green)
                        valueFormatter = getValueFormatter(dataSetIndex)
                        valueTextSize = DEFAULT_TEXT_SIZE
                    })
                    data.add(BarDataSet(teamDrafted, NO_LABEL).apply {
                        setColor(blue)
                        valueFormatter = getValueFormatter(dataSetIndex)
                        valueTextSize = DEFAULT_TEXT_SIZE
                    })
                }
        return BarData(data)
    }

    /**
     * Bars here are numbered 1 to n in slot order instead of by pickNumber, so the third pick of
     * the slot sits at x = 3.
     */
    private fun generateSlottedDataSet(slot: Slot, dataSetIndex: Int): List<BarDataSet> {
        val teamDrafted = mutableListOf<BarEntry>()
        val myTeam = mutableListOf<BarEntry>()
        val picks = draft.collectPicks().toMutableList().filter {
            it.slotId == slot.id
        }
        // Written before bars are built so the axis formatter can number any pick of this slot.
        incrementingPositionText[slot.id] = Pair(slot, picks)
        underlyingBookingData[dataSetIndex] = picks
        picks.forEachIndexed { index, pick ->
            val entry = BarEntry(index.plus(1).toFloat(), pick.price.toInt().toFloat())
            if (pick.draftRosterId == usersRoster) {
                myTeam.add(entry)
            } else {
                teamDrafted.add(entry)
            }
        }

        // Returns the user's set first, then everyone else's, each coloured as in the full data
        // set.
        val data = mutableListOf<BarDataSet>()
        data.add(BarDataSet(myTeam, NO_LABEL).apply {
            setColor(green)
            valueFormatter = getValueFormatter(dataSetIndex)
            valueTextSize = DEFAULT_TEXT_SIZE
        })
        data.add(BarDataSet(teamDrafted, NO_LABEL).apply {
            setColor(blue)
            valueFormatter = getValueFormatter(dataSetIndex)
            valueTextSize = DEFAULT_TEXT_SIZE
        })
        return data
    }

    // Labels each bar with its slot name and the pick's running number within that slot.
    class PositionCounterAxisValueFormatter(val picks: List<Pick>, private val positionText: Map<String, Pair<Slot, List<Pick>>>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // Out-of-range axis values, such as 0 or one past the last bar, get a blank label.
            if (value < 1 || value > picks.size) return NO_LABEL
            // Fractional values truncate, so 2.5 reads picks[1], the same as 2.
            val pick = picks[value.toInt() - 1]
            // Position of the pick inside its slot's own list plus one, so the second pick of that
            // slot is labelled with the slot name followed by 2.
            val index = positionText[pick.slotId]?.second?.indexOf(pick)?.plus(1)
            return "${positionText[pick.slotId]?.first?.name}${index}"
        }
    }

    /**
     * Bar value labels show the player's partial name instead of the price, looked up from the
     * bar's x through the pick list under dataSetIndex.
     */
    private fun getValueFormatter(dataSetIndex: Int) = object : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, setIndex: Int, viewPortHandler: ViewPortHandler?): String {
            val player = draft.findPlayer(underlyingBookingData[dataSetIndex]?.get(entry!!.x.toInt() - 1))
            // Names over eight characters are cut to eight plus an ellipsis, so a ten-letter name
            // shows its first eight letters and "…".
            return if ((player?.partialName?.length ?: 0) > 8) {
                player?.partialName?.subSequence(0, 8).toString() + ELLIPSIS
            } else {
                player?.partialName.toString()
            }
        }
    }


    /**
     * Deselecting a bar hides the whole detail panel.
     */
    override fun onNothingSelected() {
        clearHighlightSelection()
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Bar x is 1-based in every data set, so the tapped pick is at index x - 1 of the current
        // selection's list.
        underlyingBookingData[currentSelection]?.let { pick ->
            e ?: return
            pick[e.x.toInt() - 1].let { setHighlightSelection(it) }
        }
    }

    /**
     * Shows the panel lines again after a clear; top_line_end and the injury badge are shown or
     * hidden separately below.
     */
    private fun setHighlightSelection(pick: Pick) {
        auction_recap_highlight_mid_line.visibility = VISIBLE
        auction_recap_highlight_bottom_line.visibility = VISIBLE
        auction_recap_highlight_top_line.visibility = VISIBLE
        auction_recap_highlight_avatar.visibility = VISIBLE

        val player = draft.findPlayer(pick)
        auction_recap_highlight_avatar.setHeadshot(player)
        setInjuryStatus(draft.findInjuryStatus(pick))

        val event = draft.findEvent(pick)
        // Points are shown only once the event is closed and the pick has a non-negative score.
        val showPoints = event?.isClosed == true && (pick.points >= 0)

        auction_recap_highlight_top_line.text = resources.getString(R.string.spaced_dash, player?.fullName, CashFormatter.currency(pick.price.toDouble()))

        if (showPoints) {
            auction_recap_highlight_top_line_end.text = pick.points.toString()
            auction_recap_highlight_top_line_end.visibility = VISIBLE
        } else {
            auction_recap_highlight_top_line_end.visibility = GONE
        }

        // Resolves the pick's roster to its user so the bottom line names who won the pick.
        val user = draft.findUser(draft.findDraftRoster(pick.draftRosterId)?.userId)
        auction_recap_highlight_bottom_line.text = resources.getString(R.string.won_by_user, user?.username)

        // When no position is found the middle line keeps its previous text.
        draft.findPosition(pick)?.let { position ->
            auction_recap_highlight_mid_line.text = DraftHelper.getPositionColoredText(context, position).append(' ').append(DraftHelper.getGameInfoText(context, pick, draft))
        }
    }

    private fun setInjuryStatus(status: InjuryStatus?) {
        if (status != null) {
            auction_recap_injury_status.visibility = VISIBLE
            auction_recap_injury_status.text = status.description
            // The badge colour comes from parsing the status's colour string.
            auction_recap_injury_status.background = RoundedRectDrawable(resources, Color.parseColor(status.color))
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the panel layout does not
            // shift.
            auction_recap_injury_status.visibility = INVISIBLE
            auction_recap_injury_status.text = NO_LABEL
            auction_recap_injury_status.background = null
        }
    }

    /**
     * Everything is hidden with INVISIBLE so the panel keeps its size while empty;
     * setHighlightSelection shows it again.
     */
    private fun clearHighlightSelection() {
        auction_recap_highlight_mid_line.visibility = INVISIBLE
        auction_recap_highlight_bottom_line.visibility = INVISIBLE
        auction_recap_highlight_top_line.visibility = INVISIBLE
        auction_recap_highlight_top_line_end.visibility = INVISIBLE
        auction_recap_highlight_avatar.visibility = INVISIBLE
        auction_recap_injury_status.visibility = INVISIBLE
    }


}
