/*
 * A final message screen that gets its presenter from the SDK component and reports its visibility
 * to analytics each time it starts or stops.
 */
package com.ixsafen.android.sdk.capture.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixsafen.android.sdk.capture.common.SdkController

import javax.inject.Inject

class FinalScreenFragment : MessageFragment() {

    @Inject lateinit var presenter: FinalScreenPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Injection happens here because the lifecycle calls onCreateView before onStart, and
        // onStart already uses the presenter.
        SdkController.getInstance().getSdkComponent().inject(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.trackFinalScreen(isVisible = true)
    }

    override fun onStop() {
        super.onStop()
        presenter.trackFinalScreen(isVisible = false)
    }

    companion object {
        @JvmStatic fun createInstance(title: String, subtitle: String): MessageFragment {
            // Builds a new fragment and passes the title and subtitle to setInfo before returning
            // it.
            return FinalScreenFragment().apply { setInfo(title, subtitle) }
        }
    }
}
