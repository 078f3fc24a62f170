/*
 * Collects a phone number for sign-in. The field reformats the number as the user types, and every
 * change goes to the presenter, which stores a stripped form in the shared LoginBus. The
 * keyboard's Done action then advances the flow through that same bus. The presenter must exist
 * before the text subscription starts, because the subscription calls it, and that subscription
 * lives from onViewCreated until onDestroyView.
 */
package com.velrivel.draft.ui.account.login.withphonenumber

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.telephony.PhoneNumberFormattingTextWatcher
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
import javax.inject.Inject
import rx.Subscription
import timber.log.Timber

class SignInWithPhoneNumberFragment : BaseFragment(), SignInWithPhoneNumberView {
  @Inject lateinit var loginBus: LoginBus

  /**
   * Assigned in onViewCreated, so it cannot be used before the view exists.
   */
  private lateinit var presenter: SignInWithPhoneNumberPresenter
  private var phoneNumberSub: Subscription? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_sign_in_phonenumber, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    super.disableAutoFill()

    presenter = SignInWithPhoneNumberPresenter(this, loginBus)

    this.view.findViewById<TextInputEditText>(R.id.sign_in_phonenumber).addTextChangedListener(PhoneNumberFormattingTextWatcher())

    phoneNumberSub = RxTextView.afterTextChangeEvents(this.view.findViewById<TextInputEditText>(R.id.sign_in_phonenumber))
        .subscribe({ event ->
          presenter.onPhoneNumberChanged(event.editable().toString())
        }, { Timber.e(it) })

    this.view.findViewById<TextInputEditText>(R.id.sign_in_phonenumber).setOnEditorActionListener { _, actionId, _ ->
      var handled = false
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        // Checks the number already stored on the bus, not the raw field text, so Done does
        // nothing until a stripped, non-empty number has reached the bus.
        if (!TextUtils.isEmpty(loginBus.data.phoneNumber)) {
          loginBus.onNextClick()
          handled = true
        }
      }
      // Returning false leaves the action to the editor's default handling.
      handled

    }
  }

  override fun onDestroyView() {
    // Unsubscribing stops text events from reaching the presenter once the view is gone, and
    // nulling the field lets a recreated view start a fresh subscription.
    SubscriptionHelper.unsubscribe(phoneNumberSub)
    phoneNumberSub = null
    super.onDestroyView()
  }

  companion object {
    fun newInstance(): SignInWithPhoneNumberFragment {
      return SignInWithPhoneNumberFragment()
    }
  }
}
