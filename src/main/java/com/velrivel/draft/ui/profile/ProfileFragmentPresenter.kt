/*
 * Drives the profile screen by subscribing to profile, follower count, ticket, cash and referral
 * streams and pushing each result into ProfileFragmentView. Each stream's Subscription is kept in
 * its own field. Each loader cancels the previous one before storing the new one, so calling a
 * loader again never leaves two live subscriptions for the same data. onViewCreated starts the
 * profile, followers and cash streams, onResume reloads referral data each time, and onDestroy
 * cancels all of them. Errors from the profile and avatar requests reach the view through
 * handleThrowable, while the rest are only logged.
 */
package com.velrivel.draft.ui.profile

import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.models.User
import com.velrivel.draft.models.UserState
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.notifications.PushNotificationManager
import com.velrivel.draft.ui.following.FollowersManager
import okhttp3.RequestBody
import rx.Subscription
import timber.log.Timber

class ProfileFragmentPresenter(
    val view: ProfileFragmentView,
    val user: User,
    val sessionManager: ISessionManager,
    val draftsDataManager: DraftsDataManager,
    val followersManager: FollowersManager,
    private val pushNotificationManager: PushNotificationManager) {

    private var profileSub: Subscription? = null
    private var followersSub: Subscription? = null
    private var ticketsSub: Subscription? = null
    private var cashSub: Subscription? = null
    private var avatarSub: Subscription? = null
    private var referralDataSub: Subscription? = null

    fun onViewCreated() {
        getProfile()
        loadFollowers()
        subscribeToCash()
    }

    fun onDestroy() {
        // Cancels every stream and clears the fields so no callback reaches the view after
        // destruction.
        SubscriptionHelper.unsubscribe(profileSub, followersSub, ticketsSub, cashSub, avatarSub, referralDataSub)
        profileSub = null
        followersSub = null
        ticketsSub = null
        cashSub = null
        avatarSub = null
        referralDataSub = null
    }

    private fun getProfile() {
        SubscriptionHelper.unsubscribe(profileSub)
        profileSub = draftsDataManager.fetchProfile(user.id).subscribe({ response ->
            user.copy(response.user)
            sessionManager.login(user)
            view.updateUserAndStats(response.statistics)
        }, { e ->
            Timber.e(e)
            handleThrowable(e)
        })
    }

    fun onResume() {
        loadReferral()
    }

    private fun loadFollowers() {
        // Tickets are cancelled here too, because this method restarts both streams.
        SubscriptionHelper.unsubscribe(followersSub, ticketsSub)
        followersSub = followersManager
            .relationshipCount()
            .subscribe({ count ->
                if (!count.hasCount())
                    followersManager.getRelationships(false)
                else
                    view.updateSocialText(count.followers.toString(), count.following.toString())
            }, { e -> Timber.e(e) })
        ticketsSub = sessionManager.tickets()
            .subscribe({ user ->
                this.user.copy(user)
                // Passing null statistics makes the view refresh the user without new stats.
                view.updateUserAndStats(null)
            }, { e -> Timber.e(e) })
    }

    private fun subscribeToCash() {
        SubscriptionHelper.unsubscribe(cashSub)
        cashSub = sessionManager.userCash()
            .subscribe({ user ->
                view.updateMoneyText(CashFormatter.currency(user.cash), CashFormatter.currency(user.bonusCash))
                if (sessionManager.getLastUserState() === UserState.PENDING && this.user.state === UserState.VERIFIED || this.user.state === UserState.FAILED)
                    pushNotificationManager.hidePendingVerification(true, sessionManager)
            }, { e -> Timber.e(e, e.message)})
    }

    fun uploadPhoto(requestBody: RequestBody) {
        SubscriptionHelper.unsubscribe(avatarSub)
        avatarSub = draftsDataManager.updateUserAvatar(user.id, requestBody)
            .subscribe({ response ->
                user.copy(response.user)
                view.updateUserAndStats(null)
            }, { e ->
                Timber.e(e)
                handleThrowable(e)
            })
    }

    private fun loadReferral() {
        // Runs on every onResume, so the earlier request is dropped first.
        SubscriptionHelper.unsubscribe(referralDataSub)
        referralDataSub = draftsDataManager.getReferralData(user.username)
            .subscribe({ referral -> view.setUpReferralTile(referral) },
                { e ->
                    view.hideReferralTile()
                    Timber.e(e)
                })
    }

    private fun handleThrowable(e: Throwable) {
        // ApiError supplies its own formatted text; other throwables fall back to their message,
        // or an empty string when it is null.
        when (e) {
            is ApiError -> view.showError(e.formattedMessage())
            else -> view.showError(e.message ?: "")
        }
    }

}
