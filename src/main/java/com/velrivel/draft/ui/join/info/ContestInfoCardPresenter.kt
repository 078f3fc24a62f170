/*
 * Fills a contest info card from a Contest, Draft or Tournament by pushing each field to
 * ContestInfoView, with click handlers built by the delegate and handed to the view. Each public
 * entry point records its model and calls setupContent, which starts two asynchronous fetches
 * (scoring and games info) and then sets every synchronous field at once. Draft-only rows follow
 * through setupDraft. The two fetch subscriptions live in fields until onDestroy cancels them, so
 * the owner must call onDestroy when the card goes away.
 */
package com.velrivel.draft.ui.join.info

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder

import com.velrivel.draft.R
import com.velrivel.draft.drafting.Drafting
import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftStyle
import com.velrivel.draft.models.DreamTeamContest
import com.velrivel.draft.models.LobbyAmount
import com.velrivel.draft.models.ParsedSportScoringList
import com.velrivel.draft.models.Tournament
import com.velrivel.draft.models.User
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DateHelper
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.PayoutHelper
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.stores.SlotPlanStore

import rx.Subscription

import timber.log.Timber

/**
 * Holds no view state of its own: every value shown is derived from the model passed in and from
 * the configuration, helper and resource collaborators given here.
 */
class ContestInfoCardPresenter(
        val view: ContestInfoView,
        private val clickDelegate: ContestInfoClickListenerDelegate,
        val user: User,
        val resources: Resources,
        val context: Context,
        val draftsDataManager: DraftsDataManager,
        val analyticsManager: AnalyticsManager,
        val sportResourceProvider: SportResourceProvider,
        val contestHelper: ContestHelper,
        val configurationManager: ConfigurationManager
) {

    /**
     * Kept so onDestroy can cancel the scoring and games requests if they are still running.
     */
    private var gamesInfoSub: Subscription? = null
    private var scoringInfoSub: Subscription? = null
    private var draft: Draft? = null
    private var contest: Contest? = null

    /**
     * Clears both fields after unsubscribing, so a repeated call finds nothing left to cancel.
     */
    fun onDestroy() {
        SubscriptionHelper.unsubscribe(gamesInfoSub, scoringInfoSub)
        scoringInfoSub = null
        gamesInfoSub = null
    }

    /**
     * The tournament supplies the general rows and the draft adds its own rows. Because setupDraft
     * runs second, setScoring and setPublicId are called again with the draft after the
     * tournament's calls.
     */
    fun handleTournamentDraftPresentation(draft: Draft, tournament: Tournament) {
        this.draft = draft
        setupContent(tournament)
        setupDraft(draft)
    }

    /**
     * A null presentation is still stored, but nothing is rendered for it.
     */
    fun handleContestPresentation(presentation: Contest?) {
        contest = presentation
        if (presentation != null) {
            setupContent(presentation)
        }
    }

    /**
     * Does nothing when the Drafting is null or carries no draft; otherwise the draft serves both
     * as the contest for the general rows and as the draft for its own rows.
     */
    fun handleDraftPresentation(presentation: Drafting?) {
        if (presentation != null) {
            presentation.draft?.let {
                draft = it
                setupContent(it)
                draft?.let(this::setupDraft)
            }
        }
    }

    /**
     * For each scoring map emitted, it looks up the contest's slot plan id. The view is updated
     * only when the sport is known and the map has a list for that id, and errors are only logged.
     */
    private fun fetchScoring(contest: Contest) {
        scoringInfoSub = configurationManager.scoring
                .subscribe({ sportScoringListMap: Map<String, ParsedSportScoringList> ->
                    val findSport = configurationManager.findSport(contest.sportId)
                    findSport?.let {
                        sportScoringListMap[contest.contestType?.slotPlanId]?.let { scoringList ->
                            view.setupScoringInfoView(scoringList, findSport.name)
                        }
                    }
                }, { e: Throwable -> Timber.e(e.message) })
    }

    /**
     * The event list is keyed by the time window: timeWindow.id is used first, then timeWindowId,
     * then an empty string. A failed request hides the games section instead of leaving it half
     * filled.
     */
    private fun fetchGamesInfo(contest: Contest) {
        gamesInfoSub = draftsDataManager.getPlayerPoolEventList(contest.timeWindow?.id ?: contest.timeWindowId ?: "")
                .map { response -> response.body().parseIntoSportStatGroup(null) }
                .subscribe({ parsedPlayerPoolGameInfo -> view.setupGamesInfoView(parsedPlayerPoolGameInfo) },
                        { view.showGamesInfoView(false) })
    }

    /**
     * Draft-only rows: leave button, title, rules link, and the draft's own scoring link and
     * public id.
     */
    private fun setupDraft(draft: Draft) {
        setLeaveDraft(draft)
        setDraftingTitle(draft)
        setupRulesLink(draft)
        setScoring(draft)
        setPublicId(draft)
    }

    /**
     * The two fetches are started first and finish later; every setter after them updates the view
     * right away in this call.
     */
    private fun setupContent(contest: Contest) {
        fetchScoring(contest)
        fetchGamesInfo(contest)
        setTimeWindowDescription(contest)
        setDraftType(contest)
        setGuaranteed(contest)
        setGameStart(contest)
        setDraftStart(contest)
        setPickClock(contest)
        setPrizes(contest)
        setRounds(contest)
        setRefund(contest)
        setDescription(contest)
        setPublicId(contest)
        setRosters(contest)
        setRosterCount(contest)
        setScoring(contest)
        setContactSupport(contest)
        setJoined(contest)
        setCreator(contest)
        setDraftSize(contest)
        setMaxParticipants(contest)
        setAuctionFields(contest)
    }

    /**
     * The link is the configured rules URL, a slash, the lower-cased sport name and the extension
     * ContestHelper picks for this draft. The click handler is built now with that link.
     */
    private fun setupRulesLink(draft: Draft) {
        val rulesLink = configurationManager.settings?.rulesUrl + "/" +
                configurationManager.findSport(draft.sportId)?.name?.toLowerCase() +
                ContestHelper.getContestRulesExtension(draft)
        // Season drafts are titled as the sport name followed by " Best Ball"; all others use the
        // sport name alone.
        val title = if (draft.isSeason)
            configurationManager.findSport(draft.sportId)?.name + " Best Ball"
        else
            configurationManager.findSport(draft.sportId)?.name
        view.showSportRules(resources.getString(R.string.sport_rules, title), clickDelegate.onShowRulesClicked(rulesLink))
    }

    private fun setDraftingTitle(draft: Draft) {
        // Without a title, it falls back to a string built from maxParticipants; colours come from
        // the draft's sport id.
        view.showDraftingTitle(draft.title ?: resources.getString(R.string.multiplayer_summary_draft_participants, draft.maxParticipants.toString()),
                sportResourceProvider.getColorFromId(draft.sportId), sportResourceProvider.getBlackRes(draft.sportId))
    }

    private fun setLeaveDraft(draft: Draft) {
        // Only unfilled drafts can be left, and tournaments get their own button text. Any other
        // draft passes empty text and no listener.
        if (draft.isUnfilled) {
            if (draft.isTournament) {
                view.showLeaveDraft(resources.getString(R.string.leave_tournament), clickDelegate.onLeaveDraftClicked())
            } else {
                view.showLeaveDraft(resources.getString(R.string.multiplayer_summary_button_leave_text), clickDelegate.onLeaveDraftClicked())
            }
        } else {
            view.showLeaveDraft("", null)
        }
    }

    /**
     * Only tournaments have a maximum entry count, so other contests leave this row untouched.
     */
    private fun setMaxParticipants(contest: Contest) {
        if (contest is Tournament) {
            view.setMaxParticipants(contest.maxEntries.toString())
        }
    }

    private fun setDraftSize(contest: Contest) {
        if (contest is Tournament) {
            view.setDraftSize(resources.getString(R.string.person_draft_shortened, contest.participantsPerDraft))
        }
    }

    /**
     * Every auction contest gets a salary cap and timers. The how-to link is added only for a
     * LobbyAmount or for a Draft that is unfilled or still drafting.
     */
    private fun setAuctionFields(contest: Contest) {
        if (contest.isAuction) {
            setSalaryAmount(contest)
            setBidTime(contest)
            if ((contest is LobbyAmount) ||
                    ((contest is Draft) && (contest.isUnfilled || contest.isDrafting))) {
                showAuctionHowTo()
            }
        }
    }

    private fun showAuctionHowTo() {
        view.showAuctionHowTo(clickDelegate.onAuctionHowToClicked())
    }

    private fun setBidTime(contest: Contest) {
        // The bid time comes from secondsPerBid, while the nomination time on the next line comes
        // from secondsPerPick.
        view.setBidTime(resources.getString(R.string.seconds_format, contest.contestType?.secondsPerBid.toString()))
        view.setNominationTime(resources.getString(R.string.seconds_format, contest.contestType?.secondsPerPick.toString()))
    }

    private fun setSalaryAmount(contest: Contest) {
        // A missing salary cap is formatted as the currency value of 0.0.
        view.setSalaryAmount(CashFormatter.currency(contest.contestType?.salaryCapAmount?.toDouble() ?: 0.0).toString())
    }

    private fun setCreator(contest: Contest) {
        // Only private drafts name a creator; public drafts and non-draft contests get an empty
        // string.
        if ((contest as? Draft)?.isPrivate == true) {
            view.setCreator((contest as? Draft)?.creator?.username ?: "")
        } else {
            view.setCreator("")
        }
    }

    private fun setJoined(contest: Contest) {
        view.setJoined(contestHelper.getJoinedString(context, contest))
    }

    private fun setScoring(contest: Contest) {
        // If the sport is not in the configuration, no scoring link is set.
        configurationManager.findSport(contest.sportId)?.let {
            view.setScoringLink(clickDelegate.onScoringLinkClicked(contest, it))
        }
    }

    private fun setContactSupport(contest: Contest) {
        // Only entrants of a dream team contest, or of a draft that has finished drafting, get the link
        if (!(((contest is DreamTeamContest) && contest.findEntry(user) != null) ||
                        ((contest is Draft) && contest.findUser(user.id) != null &&
                                !contest.isUnfilled && !contest.isDrafting))) {
            return
        }
        view.setContactSupportLink(clickDelegate.onContactSupportLinkClicked(contest))
    }

    private fun setRosterCount(contest: Contest) {
        // A sport that is not found counts as hiding teams, and best ball overrides hiding. For
        // example, an unknown sport without best ball gives an empty count, while the same sport
        // with best ball shows the count.
        val shouldHide = (configurationManager.findSport(contest.sportId)?.isHideTeams
                ?: true) && !(contest.contestType?.isBestBall ?: false)
        when (shouldHide) {
            true -> {
                view.setRosterCount("")
            }
            else -> {
                view.setRosterCount(contestHelper.getRosterCount(contest))
            }
        }
    }

    private fun setRosters(contest: Contest) {
        // A missing slot plan id is looked up as an empty string. If no plan or no description is
        // found, the rosters row is not set.
        SlotPlanStore.getSlotPlanById(contest.contestType?.slotPlanId
                ?: "")?.description?.let {
            view.setRosters(it,
                    resources.getString(
                            contestHelper.getRosterLabel(contest)))
        }
    }

    private fun setDescription(contest: Contest) {
        view.setDescription(contestHelper.getDescription(contest))
    }

    private fun setPublicId(contest: Contest) {
        view.setupPublicIdView(contest.publicId ?: "")
    }

    private fun setRefund(contest: Contest) {
        // Refunds are only shown for drafts that are still unfilled
        val shouldHide = contest.isTournament || (contest is Draft && !contest.isUnfilled)
        // For example, a tournament or a filled draft passes an empty string, while an unfilled
        // draft gets its refund text from DraftHelper.
        view.setRefund(if (shouldHide) "" else DraftHelper.getRefund(contest))
    }

    private fun setRounds(contest: Contest) {
        // Non-tournaments reach setRounds with this list still empty, so the view always gets a
        // rounds call.
        val rounds = ArrayList<Pair<String, String>>()
        if (contest is Tournament) {
            contest.tournamentRounds!!
                    .forEach {
                        val description = SpannableStringBuilder()
                        if (!it.description.isNullOrEmpty()) {
                            description.append(it.description)
                        }
                        // The first round of a sit-and-go is described as filling on demand. Other
                        // rounds of non-season tournaments get a date range, or TBD when no draft
                        // time is known. Season rounds keep only their own description.
                        if (contest.isSitAndGo && it.round == 1) {
                            description
                                    .append(' ')
                                    .append(resources.getString(R.string.middot))
                                    .append(' ')
                                    .append("When Filled")
                        } else if (!contest.isSeason) {
                            if (it.draftTime == null) {
                                description.append(resources.getString(R.string.tbd))
                            } else {
                                description.append(DateHelper.getTournamentRoundRangeDate(
                                        it.draftTime, it.lastDraftTime))
                            }
                        }
                        // Rounds with no name are left out of the list.
                        it.name?.also { name ->
                            rounds.add(Pair(name, description.toString()))
                        }
                    }
        }
        view.setRounds(rounds)
    }

    private fun setPrizes(contest: Contest) {
        // Only tournaments get a handler for showing all prizes; other contests pass null.
        view.setPrizes(PayoutHelper.hasPrizes(contest),
                PayoutHelper.hasMorePrizes(contest),
                contest.prize,
                PayoutHelper.cleanPayouts(contest),
                if (contest is Tournament) clickDelegate.onShowAllPrizesClicked(contest) else null)
    }

    private fun setPickClock(contest: Contest) {
        view.setPickClock(contestHelper.getPickClock(context, contest))
    }

    private fun setDraftStart(contest: Contest) {
        // Dream team contests have no draft, so both the start value and its label are blanked.
        if (contest.contestType?.style == DraftStyle.DREAM_TEAM) {
            view.setDraftStart("", "")
            return
        }
        if (contest is Draft) {

            // A draft that is complete, scoring or closed and has a draft time shows when it
            // actually drafted, under the draft-time label. Every other contest shows the helper's
            // draft start under the draft-start label.
            if ((contest.isComplete || contest.isScoring || contest.isClosed) &&
                    contest.draftTime != null) {
                view.setDraftStart(
                        ContestHelper.getAdhocDateTime(contest.draftTime!!),
                        resources.getString(R.string.draft_time_colon))
                return
            }
        }
        view.setDraftStart(contestHelper.getDraftStart(context, contest), resources.getString(R.string.draft_start_colon))
    }

    private fun setGameStart(contest: Contest) {
        view.setGameStart(ContestHelper.getGamesStart(resources, contest.timeWindow), contestHelper.getGamesLabel(resources, contest.timeWindow))
    }

    private fun setGuaranteed(contest: Contest) {
        view.setGuaranteed(contestHelper.getGuranteed(contest).toString())
    }

    private fun setDraftType(contest: Contest) {
        view.setDraftType(contestHelper.getDraftType(contest))
    }

    private fun setTimeWindowDescription(contest: Contest) {
        // A contest without a time window shows an empty description.
        view.setTimeWindowDescription(contest.timeWindow?.description ?: "")
    }

}
