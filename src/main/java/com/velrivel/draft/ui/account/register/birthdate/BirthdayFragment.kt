/*
 * Shows a date of birth picker and, when the shared RegisterBus emits a Next event in the BIRTHDAY
 * state, checks the chosen date against RegistrationPresenter.legalAge. A valid date is written to
 * the bus and published; an invalid one only reveals the error text. The Next subscription is
 * opened with the view and ended in onDestroyView, so only events that arrive while a view exists
 * are handled.
 */
package com.velrivel.draft.ui.account.register.birthdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.RegisterData
import com.velrivel.draft.ui.account.register.parent.RegistrationPresenter
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.widgets.BirthDateLayout
import javax.inject.Inject
import rx.Subscription
import timber.log.Timber

/**
 * Date of birth page. The presenter has no Next branch for it: on Next this page stores the date,
 * and publishing it lets the presenter move on to the promo page.
 */
class BirthdayFragment : BaseFragment() {

    @Inject lateinit var registerBus: RegisterBus

    private var nextSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_birthday, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Emissions in any other state are ignored, so this page reacts only while it is the
        // current step.
        nextSub = registerBus.next()
                .subscribe({ data -> if (data.state == RegisterData.State.BIRTHDAY) onNextClicked() }, { Timber.e(it) })
    }

    override fun onDestroyView() {
        SubscriptionHelper.unsubscribe(nextSub)
        nextSub = null
        super.onDestroyView()
    }

    /**
     * A date after the legal-age cutoff shows the error and is not stored.
     */
    private fun onNextClicked() {
        val birthday = requireView().findViewById<BirthDateLayout>(R.id.register_birthday).date
        // after is strict: a birthday equal to the cutoff is accepted, and one a day later counts
        // as under age.
        val underAge = birthday.after(RegistrationPresenter.legalAge)
        // Visibility is set on every press, so a corrected date hides an earlier error.
        requireView().findViewById<TextView>(R.id.register_birthday_error).visibility = if (underAge) View.VISIBLE else View.GONE
        if (!underAge) {
            registerBus.updateBirthday(birthday)
            registerBus.publishData()
        }
    }

    companion object {
        fun newInstance(): BirthdayFragment {
            return BirthdayFragment()
        }
    }
}
