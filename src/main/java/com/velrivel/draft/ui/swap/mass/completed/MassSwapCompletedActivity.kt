/*
 * Host of the completed mass swap screens. It builds an activity-scoped graph that holds one
 * MassSwapSummaryBus, and shares one summary presenter with its fragments. The bus decides between
 * the multi-swap list and a single summary. The subscriptions are set up before the presenter
 * starts, so they receive everything it publishes. Everything is released in onDestroy, with the
 * subscriptions closed first.
 */
package com.velrivel.draft.ui.swap.mass.completed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.Toast

import com.velrivel.draft.R
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.swap.mass.PresenterProvider

import dagger.ObjectGraph

import javax.inject.Inject

import rx.Subscription
import timber.log.Timber

/**
 * The completed mass swaps of one window cluster: a list when there are several, otherwise the one
 * swap's summary. Its fragments take the presenter from here.
 */
class MassSwapCompletedActivity : BaseActivity(), PresenterProvider<MassSwapSummaryPresenter> {

    @Inject
    lateinit var massSwapSummaryBus: MassSwapSummaryBus
    @Inject
    lateinit var draftsDataManager: DraftsDataManager
    @Inject
    lateinit var configurationManager: ConfigurationManager

    private var activityGraph: ObjectGraph? = null
    private var multipleSummarySub: Subscription? = null
    private var singleSummarySub: Subscription? = null

    /**
     * Built on first use, which can be a restored fragment attaching during onCreate; BaseActivity
     * has injected this activity by then.
     */
    private val summaryPresenter by lazy {
        // A null cluster id from startActivity is passed through as null.
        MassSwapSummaryPresenter(massSwapSummaryBus, intent.getStringExtra(WINDOW_CLUSTER_ID), draftsDataManager, configurationManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // After recreation the summary is already on screen, so the fetched data is only handed
        // to it again.
        multipleSummarySub = massSwapSummaryBus.listenForMultipleSummary()
                .subscribe({
                    // An empty container means a first launch, so the list is added. Otherwise the
                    // existing fragment is given the data again through the presenter.
                    if (currentFragment() == null) {
                        show(MassSwapMultipleSummaryFragment.newInstance(), null)
                    } else {
                        summaryPresenter.onMultipleSwapSummaryCreated()
                    }
                }, { Timber.e(it) })

        // A tile tapped in the list opens its summary on top of the list; the one swap of a
        // cluster opens directly.
        singleSummarySub = massSwapSummaryBus.listenForSingleSummary()
                .subscribe({ data ->
                    val sharedElement = data.sharedElement
                    // A single summary with no shared element and a fragment already on screen is
                    // ignored, which leaves a restored summary or list in place.
                    if (sharedElement != null || currentFragment() == null) {
                        show(MassSwapSingleSummaryFragment.newInstance(data.bulkSwapItem), sharedElement)
                    }
                }, { e ->
                    Timber.e(e)
                    // A failed single summary ends the screen after a short error toast.
                    Toast.makeText(this, R.string.generic_unknown_network_error, Toast.LENGTH_SHORT).show()
                    finish()
                })

        summaryPresenter.onViewCreated()
    }

    override fun getPresenter(): MassSwapSummaryPresenter = summaryPresenter

    override fun obtainGraph(): ObjectGraph {
        // The graph is built once by adding the module to the application graph, then cached until
        // onDestroy.
        return activityGraph ?: Injector.obtain(applicationContext)
                .plus(MassSwapCompletedActivityModule())
                .also { activityGraph = it }
    }

    /**
     * Injector lookups through this activity get its graph, so the fragments share its bus.
     */
    override fun getSystemService(name: String): Any? {
        if (Injector.matches(name)) {
            return activityGraph
        }
        return super.getSystemService(name)
    }

    override fun onDestroy() {
        SubscriptionHelper.unsubscribe(multipleSummarySub, singleSummarySub)
        multipleSummarySub = null
        singleSummarySub = null
        // The presenter is stopped after both subscriptions are closed, so no late summary event
        // can add a fragment during teardown.
        summaryPresenter.onDestroy()
        activityGraph = null
        super.onDestroy()
    }

    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * With a shared element the screen goes on the back stack, so back returns to the list.
     */
    private fun show(fragment: Fragment, sharedElement: View?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (sharedElement != null) {
            transaction.addSharedElement(sharedElement, ViewCompat.getTransitionName(sharedElement) ?: "")
                    .addToBackStack(null)
        }
        // Without a shared element the new fragment simply replaces the current one, off the back
        // stack.
        transaction.replace(R.id.fragment_container, fragment).commit()
    }

    companion object {
        private const val WINDOW_CLUSTER_ID = "MassSwapCompletedActivity.WindowClusterId"

        @JvmStatic
        fun startActivity(context: Context, windowClusterId: String?) {
            context.startActivity(Intent(context, MassSwapCompletedActivity::class.java)
                    .putExtra(WINDOW_CLUSTER_ID, windowClusterId))
        }
    }
}
