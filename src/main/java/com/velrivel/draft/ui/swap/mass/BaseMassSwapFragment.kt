/*
 * Base for the mass swap pager pages, which fetches the presenter from a parent fragment that
 * implements PresenterProvider.
 */
package com.velrivel.draft.ui.swap.mass

import android.os.Bundle
import android.view.View

import com.velrivel.draft.ui.fragments.BaseFragment

/**
 * A page of the mass swap pager. It shares the presenter of its parent fragment, which builds the
 * presenter in its own onViewCreated, before the pages get their views.
 */
abstract class BaseMassSwapFragment<T> : BaseFragment() {

    /**
     * Null until the view is created, and stays null when the parent provides no presenter.
     */
    var presenter: T? = null
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? PresenterProvider<*>)?.let { presenter = it.presenter as T }
    }
}
