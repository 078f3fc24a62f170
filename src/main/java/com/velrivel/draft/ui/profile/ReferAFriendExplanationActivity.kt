/*
 * Shows the refer-a-friend screen. It builds a ReferAFriendExplanationPresenter from the injected
 * data manager and user, and that presenter loads the referral promotion and fills the text fields
 * through setUpReferralFields. The activity also wires the back, copy and share controls. Copy and
 * share both read the promotion URL the presenter holds, which stays null until the request
 * succeeds.
 */
package com.velrivel.draft.ui.profile

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SnackbarHelper
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.widgets.ContentLoadingButton
import javax.inject.Inject

class ReferAFriendExplanationActivity : BaseActivity(), ReferAFriendExplanationView {

    @Inject lateinit var draftsDataManager: DraftsDataManager
    @Inject lateinit var user: User
    private lateinit var presenter: ReferAFriendExplanationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_refer_a_friend)

        // Created after setContentView so the findViewById calls in setUpReferralFields have a
        // layout to search.
        presenter = ReferAFriendExplanationPresenter(this, draftsDataManager, user)
        presenter.onViewCreated()

        findViewById<ImageView>(R.id.refer_a_friend_back).setOnClickListener { onBackPressed() }
        findViewById<FrameLayout>(R.id.refer_a_friend_copy).setOnClickListener { onCopyClicked() }
        findViewById<ContentLoadingButton>(R.id.refer_a_friend_share_button).setOnClickListener { onShareClicked() }
    }

    override fun onDestroy() {
        // Cancels the referral request before the activity is torn down so its callback cannot
        // touch destroyed views.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun setUpReferralFields(subheaderTextLong: String?, instructionText: String?, promotionUrl: String?, actionText: String?) {
        findViewById<TextView>(R.id.refer_a_friend_subtitle).text = subheaderTextLong
        findViewById<TextView>(R.id.refer_a_friend_disclaimer).text = instructionText
        findViewById<TextView>(R.id.refer_a_friend_link_text).text = promotionUrl
        findViewById<ContentLoadingButton>(R.id.refer_a_friend_share_button).setText(actionText)
    }

    private fun onCopyClicked() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText("DRAFT Referral link", presenter.promotionUrl)

        // The snackbar is anchored to the share button's view.
        SnackbarHelper.showShortSnackBarWhiteText(findViewById(R.id.refer_a_friend_share_button), "Copied!")
    }

    private fun onShareClicked() {
        // The elvis return makes the button do nothing until the presenter has received a
        // promotion URL.
        DraftHelper.launchReferralLink(this@ReferAFriendExplanationActivity, user.username, presenter.promotionUrl ?: return)
    }

    companion object {
        /**
         * Callers start this screen with this intent; it carries no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ReferAFriendExplanationActivity::class.java)
        }
    }
}
