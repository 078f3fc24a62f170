/*
 * Decides where the app goes at launch once three sources have each emitted once: the cached
 * configuration, an NTP time value and the cached slot-plan flag. A successful load stores the
 * clock offset and calls startNextActivity. A failure shows a retry snackbar that recreates the
 * activity. A logged-in user with no link, or with a link to an unlisted host, moves on at once.
 * Everyone else waits on a 2.5 s poll until both analytics SDKs report ready or 20 s pass. The
 * task stack is built by nextActivityIntent, and both subscriptions are released in onDestroy.
 */
package com.velrivel.draft.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.TaskStackBuilder
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.velrivel.draft.R
import com.velrivel.draft.api.responses.ConfigurationResponse
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.notifications.PushNotificationManager
import com.velrivel.draft.ui.home.HomeActivity
import com.velrivel.draft.ui.onboard.OnboardActivity
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LaunchActivity : BaseActivity() {
    /**
     * Set only in the zip success handler, so startNextActivity routes nowhere before all three
     * sources have emitted.
     */
    private var configLoaded = false

    // Common DI Injection
    @Inject
    lateinit var api: com.velrivel.draft.api.Api

    @Inject
    lateinit var configurationManager: com.velrivel.draft.support.ConfigurationManager

    @Inject
    lateinit var clock: com.velrivel.draft.support.Clock

    @Inject
    lateinit var build: com.velrivel.draft.support.DraftBuild

    @Inject
    lateinit var ntpProvider: com.velrivel.draft.support.NtpProvider

    @Inject
    lateinit var sessionManager: com.velrivel.draft.support.ISessionManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private var requestSub: Subscription? = null
    private var branchSub: Subscription? = null

    /**
     * Milliseconds of polling added per tick; a fresh instance from recreate() starts again at 0.
     */
    private var elapsed: Int = 0

    /**
     * Bundles one item from each zipped source so the success handler receives them together; time
     * feeds the clock offset.
     */
    private class Struct(internal val result: ConfigurationResponse, internal val time: Long, internal val slotPlanAvailable: Boolean)

    private fun getCachedSlotPlanIfAvailable(): Observable<Boolean> = configurationManager.loadSlotPlan()

    private fun getCachedConfigurationIfAvailable(): Observable<ConfigurationResponse> =
            configurationManager.configuration

    /**
     * A getter, so every read builds a new stack and repeats its side effects: clearing push data
     * or saving referral data.
     */
    private val nextActivityIntent: TaskStackBuilder
        get() {
            val builder = TaskStackBuilder.create(this)
            // Puts the parent activities declared for this activity under the next intent.
            builder.addParentStack(this)
            if (sessionManager.isLoggedIn) {
                // A push comes with the Branch launch data, or from an opened notification.
                builder.addNextIntent(HomeActivity.createNotificationExtras(applicationContext,
                        analyticsManager.launchDataPush ?: intent.getParcelableExtra(PushNotificationManager.PUSH_KEY)))
                // Cleared after use so a later read does not deliver the same push again.
                analyticsManager.clearLaunchPushData()
            } else {
                // Logged-out path: referral fields go into the session before onboarding starts;
                // link launch data takes precedence over the install referrer.
                val referringData = analyticsManager.launchData

                if (referringData != null) {
                    // isEmpty is true for null and for "", so partnerId is saved only when it has
                    // characters; the other fields are saved whenever they are non-null.
                    if (!TextUtils.isEmpty(referringData.partnerId)) {
                        sessionManager.savePartnerId(referringData.partnerId)
                    }

                    referringData.promoCode?.let { promoCode -> sessionManager.savePromoCode(promoCode) }
                    referringData.referrerId?.let { referrerId -> sessionManager.saveReferrerId(referrerId) }
                    referringData.referrerUsername?.let { referrerUsername -> sessionManager.saveReferrerUsername(referrerUsername) }

                } else {
                    val referrer = analyticsManager.referrer
                    if (!TextUtils.isEmpty(referrer.partnerId)) {
                        sessionManager.savePartnerId(referrer.partnerId)
                    }
                    referrer.promoCode?.let { promoCode -> sessionManager.savePromoCode(promoCode) }
                    referrer.referrerId?.let { referrerId -> sessionManager.saveReferrerId(referrerId) }
                    referrer.referrerUsername?.let { referrerUsername -> sessionManager.saveReferrerUsername(referrerUsername) }
                }

                // Onboarding is the last intent added, so it is the screen shown on top.
                builder.addNextIntent(OnboardActivity.newIntent(this))
            }

            return builder
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        val obsCachedConfiguration = getCachedConfigurationIfAvailable()

        // zip waits for one item from each source and emits a single Struct; an error from any
        // source goes straight to the error handler.
        requestSub = Observable.zip(obsCachedConfiguration, ntpProvider.create(), getCachedSlotPlanIfAvailable(), { t1, t2, t3 -> LaunchActivity.Struct(t1, t2, t3) })
                .compose(DraftSchedulers.applyDefault())
                .subscribe({ struct ->
                    configLoaded = true
                    // Stored before routing, so the next screens already see the NTP-corrected
                    // time.
                    clock.setNtpTimeDifference(struct.time)
                    startNextActivity()
                }) { throwable ->
                    Timber.e(throwable, throwable.message)
                    showError(getString(R.string.unable_to_connect))
                }
    }

    /**
     * The snackbar stays until the user taps the action; launch_root must be a FrameLayout, or the
     * cast throws.
     */
    private fun showError(error: String) {
        Snackbar.make(findViewById<View>(R.id.launch_root) as FrameLayout, error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.try_again) { onTryAgainSelected() }
                .show()
    }

    private fun onTryAgainSelected() {
        // recreate() builds a new instance that reloads everything; onDestroy of this one releases
        // its subscriptions.
        recreate()
    }

    override fun onStart() {
        super.onStart()
        analyticsManager.initReferrer(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that the link data and push extra read later come from the
        // newest launch.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending load or poll so neither can start activities after the activity is gone.
        SubscriptionHelper.unsubscribe(requestSub, branchSub)
        branchSub = null
        requestSub = null
    }

    private fun startNextActivity() {
        val intent = intent
        // Passing zero for both animations makes the transition instant.
        overridePendingTransition(0, 0)

        //Don't quickly open when the coming in from the special uri
        val allowedHosts = HashSet<String>(listOf(getString(R.string.branch_app_link),
                getString(R.string.branch_app_link_alternative),
                getString(R.string.branch_app_link_email),
                getString(R.string.branch_app_link_email_2)))

        if (configLoaded) {
            if (sessionManager.isLoggedIn) {
                // Logged in with no link: start at once and skip the analytics wait.
                if (intent.data == null) {
                    nextActivityIntent.startActivities()
                    finish()
                    overridePendingTransition(0, 0)
                    return
                } else {
                    val data = intent.data
                    val host = data?.host ?: ""
                    // A host outside the four listed ones also skips the wait; only listed hosts
                    // fall through to polling.
                    if (!allowedHosts.contains(host)) {
                        nextActivityIntent.startActivities()
                        finish()
                        overridePendingTransition(0, 0)
                        return
                    }
                }
            }
            // Reached by logged-out users and by links to listed hosts; any earlier poll is
            // cancelled first so only one runs.
            SubscriptionHelper.unsubscribe(branchSub)
            // we need to verify that we actually have branch/appsflyer data
            // before we start the nextActivity. Added a timeout of 20s
            // if the data doesn't come by then, start the nextActivity anyway
            branchSub = Observable.interval(2500, TimeUnit.MILLISECONDS)
                    .compose<Long>(DraftSchedulers.applyDefault())
                    .subscribe(Action1<Long> { aLong ->
                        Timber.i("is branch initialized? " + analyticsManager.isBranchInitialized)
                        Timber.i("is appsflyer initialized? " + analyticsManager.isAppsFlyerInitialized)
                        // Example: ticks come at 2.5 s, 5 s and so on, so the eighth tick brings
                        // elapsed to 20000 and forces the start.
                        elapsed += 2500

                        // && binds tighter than ||, so the test is a timeout, or both SDKs ready.
                        if (elapsed >= 20000 || analyticsManager.isBranchInitialized && analyticsManager.isAppsFlyerInitialized) {

                            nextActivityIntent.startActivities()
                            finish()
                            // Stopping the interval keeps later ticks from starting the stack a
                            // second time.
                            SubscriptionHelper.unsubscribe(branchSub)
                        }
                    })
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LaunchActivity::class.java)
        }
    }
}
