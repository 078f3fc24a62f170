/*
 * Receives the interactor's navigation and badge-indicator requests.
 */
package com.velrivel.draft.ui.home

interface HomeBottomNavCallback {

    fun delegateNavigation(fragment: Int)

    fun showIndicator(id: Int, show: Boolean)
}
