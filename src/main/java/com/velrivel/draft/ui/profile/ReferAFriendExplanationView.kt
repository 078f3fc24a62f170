/*
 * The one callback that fills the refer-a-friend screen from a loaded promotion.
 */
package com.velrivel.draft.ui.profile

interface ReferAFriendExplanationView {
    fun setUpReferralFields(subheaderTextLong: String?, instructionText: String?, promotionUrl: String?, actionText: String?)
}
