/*
 * Loads the referral promotion for the user's username once and passes its text fields to the
 * view. It keeps the URL in promotionUrl for the activity's copy and share actions, and failures
 * are only logged.
 */
package com.velrivel.draft.ui.profile

import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper
import rx.Subscription
import timber.log.Timber

class ReferAFriendExplanationPresenter(val view: ReferAFriendExplanationView, val draftsDataManager: DraftsDataManager, val user: User) {

    private var refererSub: Subscription? = null
    var promotionUrl: String? = null

    fun onViewCreated() {
        refererSub = draftsDataManager.getReferralData(user.username)
            .subscribe({ promotion ->
                promotionUrl = promotion.promotionUrl
                view.setUpReferralFields(promotion.subheaderTextLong, promotion.instructionText, promotion.promotionUrl, promotion.actionText) },
                { e -> Timber.e(e) })
    }

    fun onDestroy() {
        // Cancels the request if it is still in flight.
        SubscriptionHelper.unsubscribe(refererSub)
        refererSub = null
    }

}
