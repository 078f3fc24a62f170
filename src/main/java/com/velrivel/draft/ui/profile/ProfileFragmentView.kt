/*
 * Callbacks the profile presenter uses to push cash text, user stats, follower counts, the
 * referral tile and error messages onto the screen.
 */
package com.velrivel.draft.ui.profile

import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.Statistics

interface ProfileFragmentView {
    fun updateMoneyText(cash: String?, bonusCash: String?)
    fun updateUserAndStats(statistics: Statistics?)
    fun updateSocialText(followers: String, following: String)
    fun setUpReferralTile(referral: Promotion?)
    fun hideReferralTile()
    fun showError(formattedMessage: String)
}
