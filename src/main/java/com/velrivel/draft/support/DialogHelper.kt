/*
 * Builds MaterialDialog dialogs and builders for recurring prompts: a tax-information notice that
 * opens a URL, plain OK messages, an OK message with a contact-support button, and a
 * referral-overwrite confirmation. Some methods return a finished dialog and others return a
 * Builder, so callers can add options before building. Button actions are passed in as lambdas, so
 * the dialog code itself holds no state.
 */
package com.velrivel.draft.support

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.R
import com.velrivel.draft.models.User
import com.velrivel.draft.support.location.AddressProvider
import com.velrivel.draft.ui.fragments.EmailHelper
import com.velrivel.draft.ui.util.CustomTabActivityHelper

/**
 * Helper class to generate common types of dialogs
 */
object DialogHelper {
    /**
     * Null entries are skipped. Listeners are cleared before dismiss, so dismissing here fires
     * none of the dismiss or cancel callbacks the caller registered.
     */
    fun destroy(vararg dialogs: MaterialDialog?) {
        dialogs.forEach {
            it?.setOnDismissListener(null)
            it?.setOnShowListener(null)
            it?.setOnKeyListener(null)
            it?.setOnCancelListener(null)
            it?.dismiss()
        }
    }

    /**
     * Returns an already built dialog. The URL is parsed and opened in a custom tab only when the
     * positive button is pressed.
     */
    fun getTaxInformationDialog(activity: Activity,
                                url: String): MaterialDialog {
        return MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.tax_info_needed))
                .content(activity.getString(R.string.tax_info_content))
                .positiveText(activity.getString(R.string.continue_))
                .onPositive({ dialog, which -> CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(url)) })
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .buttonsGravity(GravityEnum.CENTER)
                .build()
    }

    /**
     * OK sits in the negative slot, which leaves the positive button free for callers to fill, as
     * the next method does.
     */
    fun getGenericDialogWithOk(activity: Activity, content: String?): MaterialDialog.Builder {
        return MaterialDialog.Builder(activity)
                .content(content as CharSequence)
                .negativeText(activity.getString(R.string.ok))
    }

    fun getGenericDialogWithOkAndContactSupport(activity: Activity,
                                                content: String?,
                                                subject: String,
                                                addressProvider: AddressProvider,
                                                user: User,
                                                connectionManager: ConnectivityManager): MaterialDialog.Builder {
        // Extends the OK builder with a positive button that sends the same content to the support
        // email flow.
        return getGenericDialogWithOk(activity, content)
                .buttonsGravity(GravityEnum.CENTER)
                .positiveText(R.string.contact_support)
                .onPositive { dialog, which -> EmailHelper.contactSupport(activity, subject, content, user, addressProvider, connectionManager)}
    }

    fun getReferralOverwriteConfirmation(context: Context,
                                    onPositive: () -> Unit,
                                    onNegative: () -> Unit): MaterialDialog.Builder {

        // Touching outside cancels the dialog rather than pressing a button, so neither onPositive
        // nor onNegative runs.
        return MaterialDialog.Builder(context)
                .content(R.string.confirm_referral_overwrite)
                .canceledOnTouchOutside(true)
                .title(R.string.withdraw_dialog_title)
                .positiveText(R.string.proceed)
                .negativeText(R.string.cancel)
                .onPositive { dialog, which -> onPositive() }
                .onNegative { dialog, which -> onNegative() }
    }

}
