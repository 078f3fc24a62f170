/*
 * Handles taps on Appboy in-app messages, acting only on messages whose extras carry reason
 * view_screen. For a deposit screen with a promotion_offer_id, it first attaches that offer to the
 * user through DraftsDataManager. Once that request finishes, it tells HomeBus to navigate and
 * hides the message. A transfer screen navigates at once. postSub holds the offer request and is
 * unsubscribed when the message is dismissed. Every message is displayed immediately, and the
 * other hooks return fixed values.
 */
package com.velrivel.draft.support.notifications

import com.appboy.models.IInAppMessage
import com.appboy.models.MessageButton
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import com.appboy.ui.inappmessage.InAppMessageCloser
import com.appboy.ui.inappmessage.InAppMessageOperation
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.velrivel.draft.api.requests.PromoCodeRequest
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.home.HomeBus
import com.velrivel.draft.ui.home.InAppMessagingNavigationData
import rx.Subscription
import timber.log.Timber
import javax.inject.Inject

class DraftInAppMessageListener
@Inject constructor(val draftsDataManager: DraftsDataManager,
                    val homeBus: HomeBus) : IInAppMessageManagerListener {
    private var postSub: Subscription? = null

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage?): InAppMessageOperation {
        return InAppMessageOperation.DISPLAY_NOW
    }

    override fun onInAppMessageReceived(inAppMessage: IInAppMessage?): Boolean {
        return false
    }

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage?) {
        // Dismissing the message mid-request unsubscribes it, so neither the navigation nor the
        // hide runs for that offer.
        SubscriptionHelper.unsubscribe(postSub)
    }

    override fun onInAppMessageClicked(inAppMessage: IInAppMessage?, inAppMessageCloser: InAppMessageCloser?): Boolean {
        val reason = inAppMessage?.extras?.get("reason")

        if (reason == "view_screen") {
            // A non-null reason means inAppMessage and its extras are non-null, so this !! cannot
            // fail here.
            val screen = inAppMessage!!.extras["screen"]
            when (screen) {
                "deposit" -> {
                    // A missing offer id returns true at once; an empty id, or a request still
                    // running, falls through to the final return true.
                    val offerId = inAppMessage.extras?.get("promotion_offer_id") ?: return true
                    // postSub only blocks a new offer request while an earlier one is still
                    // in flight.
                    if (offerId.isNotEmpty() && postSub?.isUnsubscribed != false) {
                        // attach offer to user
                        postSub = draftsDataManager.addPromotionOfferToUser(PromoCodeRequest(null, arrayOf(offerId)))
                            .subscribe({ _ ->
                                // success -> navigate to deposit
                                homeBus.takeInAppMessageAction(InAppMessagingNavigationData("deposit", offerId))
                                // The message is hidden on failure as well as on success, so it
                                // closes either way.
                                AppboyInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true)
                            }) { throwable ->
                                // failure
                                AppboyInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true)
                                Timber.e(throwable)
                            }
                        return false // we'll close this ourselves once processed by RX
                    }
                }
                "transfer" -> {
                    // just tell home to navigate to transfer
                    homeBus.takeInAppMessageAction(InAppMessagingNavigationData("transfer", null))
                    AppboyInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true)
                    return false
                }
            }
        }
        // Unknown reasons and screens also end here.
        return true
    }

    override fun onInAppMessageButtonClicked(button: MessageButton?, inAppMessageCloser: InAppMessageCloser?): Boolean {
        return false
    }
}
