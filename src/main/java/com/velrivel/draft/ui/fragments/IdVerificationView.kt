/*
 * Defines the calls that IdVerificationPresenter makes on the verification screen.
 * IdVerificationFragment implements every one of them, and getString is met by the Fragment method
 * with the same signature.
 */
package com.velrivel.draft.ui.fragments

import android.support.annotation.StringRes
import android.support.v4.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.api.requests.Address
import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.models.User

/**
 * The identity verification form, as IdVerificationPresenter drives it.
 */
interface IdVerificationView {
    /**
     * Null once the screen has left its activity.
     */
    val fragmentActivity: FragmentActivity?

    fun getString(@StringRes resId: Int): String

    /**
     * Each of these setup calls wires one part of the screen: the toolbar, the terms link, or the
     * watchers that clear field errors.
     */
    fun setupToolbar()

    fun setupTermsOfService()

    fun setUpTextInputLayouts()

    fun showBirthDateLayout(user: User)

    fun hideBirthDateLayout()

    /**
     * Marks each invalid field; true when all are valid.
     */
    fun validateInputs(): Boolean

    /**
     * Nothing is validated here; the form values are read as they stand.
     */
    fun getAddress(user: User): Address

    fun showProgress()

    fun hideProgress()

    fun showError(message: String?)

    fun showErrorDialog(apiError: ApiError, isIdScanRequired: Boolean)

    fun showNeedCaptureLicense(builder: MaterialDialog.Builder)

    /**
     * The new dialog replaces any dialog already showing, and nothing is shown once the activity
     * is gone or finishing.
     */
    fun showDialog(builder: MaterialDialog.Builder)

    fun navigateToEmail(user: User)

    /**
     * The activity receives the code and then finishes.
     */
    fun setResultAndFinish(resultCode: Int)
}
