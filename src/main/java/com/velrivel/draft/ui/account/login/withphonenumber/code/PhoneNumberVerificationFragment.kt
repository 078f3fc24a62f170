/*
 * Collects the confirmation code for phone sign-in. Each edit of the code field is written to the
 * shared LoginBus. Once the bus holds a non-empty code, the keyboard's Send action closes the
 * keyboard and advances the flow. The field subscription lives from onViewCreated until
 * onDestroyView.
 */
package com.velrivel.draft.ui.account.login.withphonenumber.code

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.util.KeyboardUtils
import javax.inject.Inject
import rx.Subscription
import timber.log.Timber

class PhoneNumberVerificationFragment : BaseFragment() {
  @Inject lateinit var loginBus: LoginBus

  private var codeSub: Subscription? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_phone_number_verification_code, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Called on every view creation, before the code field starts pushing edits to the bus.
    loginBus.publishData()

    codeSub = RxTextView.afterTextChangeEvents(this.view.findViewById<TextInputEditText>(R.id.login_code))
        .subscribe({
          event -> loginBus.updatePhoneNumberConfirmationCode(event.editable().toString())
        },
                { Timber.e(it) })

    this.view.findViewById<TextInputEditText>(R.id.login_code).setOnEditorActionListener { _, actionId, _ ->
      var handled = false
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        // Checks the code stored on the bus, so while it is empty Send is left unhandled and the
        // listener returns false.
        if (!TextUtils.isEmpty(loginBus.data.phoneNumberConfirmationCode)) {
          // The keyboard is closed before onNextClick, so it is already dismissed when the flow
          // moves on.
          KeyboardUtils.forceCloseKeyboard(this.view.findViewById<TextInputEditText>(R.id.login_code))
          loginBus.onNextClick()
          handled = true
        }
      }
      handled
    }
  }

  override fun onDestroyView() {
    // Stops code updates once the view is gone, and nulling the field lets a recreated view
    // subscribe anew.
    SubscriptionHelper.unsubscribe(codeSub)
    codeSub = null
    super.onDestroyView()
  }
  companion object {
    fun newInstance(): PhoneNumberVerificationFragment {
      return PhoneNumberVerificationFragment()
    }
  }
}
