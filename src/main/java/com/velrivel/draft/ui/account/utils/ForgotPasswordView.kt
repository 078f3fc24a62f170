/*
 * Clickable FrameLayout that inflates the forgot-password layout, gets its AccountBus injected,
 * and publishes a click on the bus when tapped.
 */
package com.velrivel.draft.ui.account.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.velrivel.draft.R
import com.velrivel.draft.support.Injector

import javax.inject.Inject

class ForgotPasswordView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @Inject lateinit var accountBus: AccountBus

    init {
        FrameLayout.inflate(context, R.layout.view_forgot_password, this)
        // Injection runs in init, so the lateinit accountBus is set before the click listener
        // below can ever read it.
        Injector.obtain(context).inject(this)

        setOnClickListener { accountBus.clickForgotPassword() }
    }
}
