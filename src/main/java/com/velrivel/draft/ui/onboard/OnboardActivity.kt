/*
 * Runs the welcome carousel shown before login. An injected adapter fills a ViewPager, a page
 * indicator is bound to that pager, and each page change is sent to analytics. Two buttons lead to
 * registration or login. The activity builds its own object graph from the application graph,
 * hands it out through getSystemService while it is alive, and drops it in onDestroy.
 */
package com.velrivel.draft.ui.onboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.account.login.parent.LoginActivity
import com.velrivel.draft.ui.account.register.parent.RegistrationActivity
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType

import dagger.ObjectGraph

import javax.inject.Inject

/**
 * Initial pre authentication flow that shows a "How To Play" and then directs
 * users to either login or sign up.
 */
class OnboardActivity : BaseActivity() {

    /**
     * Set by obtainGraph and cleared in onDestroy, so getSystemService returns null before the
     * first obtainGraph and after destroy.
     */
    private var activityGraph: ObjectGraph? = null
    @Inject lateinit var howToPlayAdapter: OnboardingAdapter
    @Inject lateinit var sessionManager: ISessionManager
    @Inject lateinit var taggingManager: TaggingManager

    companion object {
        /**
         * Copies every entry of extras into the intent; the default empty bundle adds nothing.
         */
        fun newIntent(context: Context, extras: Bundle = Bundle()): Intent {
            val intent = Intent(context, OnboardActivity::class.java)
            intent.putExtras(extras)
            return intent
        }
    }

    /**
     * Extends the application graph with an OnboardModule bound to this activity, which supplies
     * the FragmentManager the adapter needs; the result is kept for getSystemService.
     */
    override fun obtainGraph(): ObjectGraph {
        activityGraph = Injector.obtain(application as Context).plus(OnboardModule(this))
        return activityGraph as ObjectGraph
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit @Inject fields are read below, so they must be set by the time
        // super.onCreate returns; reading one before then throws.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboard)

        findViewById<ViewPager>(R.id.onboard_view_pager).adapter = howToPlayAdapter
        findViewById<PageIndicatorView>(R.id.onboard_indicator).selectedColor = ResourcesCompat.getColor(resources, R.color.primary, null)
        findViewById<PageIndicatorView>(R.id.onboard_indicator).unselectedColor = ResourcesCompat.getColor(resources, R.color.text_color_inactive, null)
        findViewById<PageIndicatorView>(R.id.onboard_indicator).setAutoVisibility(false)
        findViewById<PageIndicatorView>(R.id.onboard_indicator).animationType = AnimationType.SCALE
        // Binding the indicator to the pager makes its dot count match the adapter, three or four
        // pages.
        findViewById<PageIndicatorView>(R.id.onboard_indicator).setViewPager(findViewById<ViewPager>(R.id.onboard_view_pager))

        // onPageSelected is not called for the first page, so its view event is sent here, and
        // sent again each time onCreate runs.
        taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_WELCOME_1)
        findViewById<ViewPager>(R.id.onboard_view_pager).addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Positions above 3 publish nothing; with three pages, position 3 never occurs, so
                // VIEW_WELCOME_4 is never sent.
                when (position) {
                    0 -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_WELCOME_1)
                    1 -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_WELCOME_2)
                    2 -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_WELCOME_3)
                    3 -> taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_WELCOME_4)
                }
            }
        })

        findViewById<TextView>(R.id.onboard_join_now).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                navigateToRegistration()
            }
        })

        findViewById<TextView>(R.id.onboard_sign_in).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                navigateToLogin()
            }
        })
    }

    /**
     * Answers the injector's service-name query with this activity's graph, so code holding only
     * this Context can reach it; every other name goes to the platform.
     */
    override fun getSystemService(name: String): Any? {
        return if (Injector.matches(name)) {
            activityGraph
        } else super.getSystemService(name)
    }

    override fun onDestroy() {
        activityGraph = null
        super.onDestroy()
    }

    private fun navigateToLogin() {
        overridePendingTransition(0, 0)
        startActivity(LoginActivity.newIntent(this, null))
    }

    private fun navigateToRegistration() {
        overridePendingTransition(0, 0)
        startActivity(RegistrationActivity.newIntent(this))
    }

}
