/*
 * Runs the account merge screens in one activity: onCreate reads the boolean and string extras set
 * by the companion's factory methods and places one dialog fragment into the container. The
 * activity also builds its own object graph by adding AccountMergeModule onto the application
 * graph. It hands that graph out through getSystemService, so its fragments and views can be
 * injected from it. From the explanation dialog the user either moves on to
 * AccountMergeParentFragment or the activity finishes.
 */
package com.velrivel.draft.ui.account.merge.parent

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.velrivel.draft.R
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.account.dialogs.merge.MergerExplanationDialog
import com.velrivel.draft.ui.account.dialogs.merge.MergerSuccessDialog
import com.velrivel.draft.ui.account.dialogs.transfer.TransferFundsDialogFragment
import com.velrivel.draft.ui.account.merge.AccountMergeModule
import dagger.ObjectGraph
import javax.inject.Inject

/**
 * Hosts the account merge flow and its related prompts, chosen by the intent extras.
 */
class AccountMergeActivity : BaseActivity() {

    /**
     * Set by obtainGraph and returned by getSystemService; it is null until obtainGraph has run.
     */
    private var activityGraph: ObjectGraph? = null


    @Inject
    lateinit var taggingManager: TaggingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        overridePendingTransition(R.anim.activity_fade_in_40, R.anim.activity_fade_out_40)

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            val isWindDown = intent.getBooleanExtra(WIND_DOWN_PROMPT, false)
            val transferFunds = intent.getBooleanExtra(TRANSFER_FUNDS_PROMPT, false)
            val isPostTransferMergeError = intent.getBooleanExtra(POST_MERGE_SHOW_TRANSFER, false)
            val username = intent.getStringExtra(USERNAME)
            val email = intent.getStringExtra(EMAIL)
            val loginSuccess = intent.getBooleanExtra(LOGIN_SUCCESS, false)

            // Extras are checked in a fixed order: wind-down, then transfer, then login success,
            // otherwise the explanation dialog. For example, an intent with both the wind-down and
            // the transfer flags true shows only the wind-down dialog.
            if (isWindDown) {
                showWindDownDialog()
            } else if (transferFunds) {
                showTransferFundsDialog()
            } else if (loginSuccess) {
                showAccountCreatedWithFanDuelDialog(username, email)
            } else {
                showMergerExplanationDialog(isPostTransferMergeError)
            }
        }
    }

    private fun showAccountCreatedWithFanDuelDialog(username: String?, email: String?) {
        taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_ACCOUNT_CREATED)
        val dialog = MergerSuccessDialog.newInstance(username, email, true)
        // Closing the success dialog ends the activity, so this screen has no further step.
        dialog.dismissListener = DialogInterface.OnDismissListener { finish() }
        supportFragmentManager.beginTransaction()
                .replace(com.velrivel.velrivel.R.id.fragment_container, dialog).commit()
    }

    private fun showMergerExplanationDialog(isPostTransfer: Boolean) {
        // The error text extra is only put when non-null, so this may pass null.
        val dialog = MergerExplanationDialog.newInstance(intent.getStringExtra(OPTIONAL_ERROR_TEXT))
        dialog.mergerDismissListener = object : MergerExplanationDialog.MergeDialogDismissListener {
            override fun onMergerDoItNow() {
                // isPostTransfer comes from POST_MERGE_SHOW_TRANSFER and picks the parent
                // fragment's post-transfer variant.
                val fragment = if (isPostTransfer)
                    AccountMergeParentFragment.newInstancePostTransfer()
                else
                    AccountMergeParentFragment.newInstance()

                // Added to the back stack under the explanation dialog's class name, so Back
                // undoes this replace and shows the dialog again instead of leaving the activity.
                supportFragmentManager.beginTransaction()
                        .replace(com.velrivel.velrivel.R.id.fragment_container, fragment)
                        .addToBackStack(MergerExplanationDialog::class.java.canonicalName)
                        .commit()
            }

            override fun onMergerDeferredDismiss() {
                finish()
            }
        }

        supportFragmentManager.beginTransaction()
                .replace(com.velrivel.velrivel.R.id.fragment_container, dialog as Fragment).commit()
    }

    private fun showWindDownDialog() {
        val dialog = MergerExplanationDialog.newWindDownDialog()
        supportFragmentManager.beginTransaction()
                .replace(com.velrivel.velrivel.R.id.fragment_container, dialog as Fragment).commit()
    }

    private fun showTransferFundsDialog() {
        val dialog = TransferFundsDialogFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .replace(com.velrivel.velrivel.R.id.fragment_container, dialog as Fragment).commit()
    }

    override fun obtainGraph(): ObjectGraph {
        // Each call builds a new graph on top of the application graph and replaces the stored
        // one; singletons from AccountMergeModule live in this graph, so they are shared only
        // within this activity instance.
        activityGraph = Injector.obtain(application).plus(AccountMergeModule())
        return activityGraph!!
    }

    override fun getSystemService(name: String): Any? {
        // Answers the injector lookup with this activity's graph, so children can obtain it
        // through their context; any other name goes to the normal system services.
        return if (Injector.matches(name)) activityGraph else super.getSystemService(name)
    }

    companion object {
        /**
         * Extra keys shared by the factory methods below and by onCreate; renaming one side alone
         * breaks the routing.
         */
        const val OPTIONAL_ERROR_TEXT = "optional_error_text"
        const val WIND_DOWN_PROMPT = "wind_down_prompt"
        const val TRANSFER_FUNDS_PROMPT = "transfer_funds"
        const val POST_MERGE_SHOW_TRANSFER = "post_merge_show_transfer"
        const val USERNAME = "username"
        const val EMAIL = "email"
        const val LOGIN_SUCCESS = "login_success"

        fun newIntent(context: Context?): Intent {
            return Intent(context, AccountMergeActivity::class.java)
        }

        /**
         * Puts the error text only when it is given, so a missing extra reads back as null in
         * showMergerExplanationDialog.
         */
        fun newIntent(context: Context?, optionalErrorText: String? = null): Intent {
            val intent = newIntent(context)
            if (optionalErrorText != null) {
                intent.putExtra(OPTIONAL_ERROR_TEXT, optionalErrorText)
            }
            return intent
        }

        fun newJustLoginSuccessDialog(context: Context?, username: String?, email: String?): Intent {
            val intent = newIntent(context)
            intent.putExtra(USERNAME, username)
            intent.putExtra(EMAIL, email)
            intent.putExtra(LOGIN_SUCCESS, true)
            return intent
        }

        fun newWindDownPrompt(context: Context?): Intent {
            val intent = newIntent(context)
            intent.putExtra(WIND_DOWN_PROMPT, true)
            return intent
        }

        fun newTransferFundsPrompt(context: Context?): Intent {
            val intent = newIntent(context)
            intent.putExtra(TRANSFER_FUNDS_PROMPT, true)
            return intent
        }

        /**
         * Sets only the post-transfer flag, so onCreate falls through to the explanation dialog,
         * and its do-it-now action opens the post-transfer parent fragment.
         */
        fun newPostMergeShowTransfer(context: Context?): Intent {
            val intent = newIntent(context)
            intent.putExtra(POST_MERGE_SHOW_TRANSFER, true)
            return intent
        }
    }
}
