/*
 * Sends app events and user identity to several SDKs: AppsFlyer for revenue and install
 * attribution, Appboy for user attributes and custom events, Crashlytics for crash identity and
 * screen views, and Branch for deep-link referral data. start must run first, because it stores
 * the session manager and preferences that several methods read and it starts the SDKs.
 * initReferrer fills launchData or launchDataPush from Branch and saves campaign and promo data
 * from AppsFlyer. setUser later consumes launchData to open a private draft. Preference keys
 * record which tickets and sports were already logged, so repeat calls don't count them twice.
 */
package com.velrivel.draft.support.analytics

import android.app.Activity
import android.content.SharedPreferences
import android.text.TextUtils

import com.appboy.Appboy
import com.appboy.AppboyUser
import com.appboy.models.outgoing.AppboyProperties
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ContentViewEvent
import com.crashlytics.android.core.CrashlyticsCore
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.velrivel.draft.Application
import com.velrivel.draft.R
import com.velrivel.draft.api.requests.Address
import com.velrivel.draft.api.requests.CreateUserBody
import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.DraftStyle
import com.velrivel.draft.models.PushNotification
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.User
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.ReferringData
import com.velrivel.draft.ui.LoadPrivateDraftActivity
import com.squareup.leakcanary.LeakCanary

import io.branch.referral.Branch
import io.fabric.sdk.android.Fabric

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

@Singleton
class AnalyticsManager @Inject constructor(private val application: Application) {

    /**
     * Set only by start; a method that reads it before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionManager: ISessionManager

    /**
     * Set by start; logTickets and playSport keep their once-only markers here as timestamps.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Becomes true only after AppsFlyer delivers install conversion data to the listener in
     * initReferrer; the failure callbacks leave it false.
     */
    var isAppsFlyerInitialized: Boolean = false
        private set

    /**
     * Becomes true only when the Branch session started in initReferrer completes with no error.
     */
    var isBranchInitialized: Boolean = false
        private set

    /**
     * Referral payload from the last Branch session that had no reason key; setUser reads its
     * draftId and then clears it, and logout clears it too.
     */
    var launchData: ReferringData? = null
        private set

    /**
     * Branch payload that carried a reason key; it is kept until clearLaunchPushData runs.
     */
    var launchDataPush: PushNotification? = null
        private set

    /**
     * Parses Branch's latest referring params on every read, mapping underscore JSON keys to
     * camel-case fields (draft_id becomes draftId), and returns an empty ReferringData when Branch
     * has none.
     */
    val referrer: ReferringData get() {
        val instance: Branch = Branch.getInstance()
        val latestReferringParams: JSONObject? = instance.latestReferringParams
        if (latestReferringParams != null) {
            return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().fromJson(latestReferringParams.toString(), ReferringData::class.java)
        }
        return ReferringData()
    }

    fun start(application: Application, sessionManager: ISessionManager, sharedPreferences: SharedPreferences) {
        this.sessionManager = sessionManager
        this.sharedPreferences = sharedPreferences

        // Crashlytics is set up before the LeakCanary check, so crashes are still reported in the
        // analyzer process, which then skips Branch and AppsFlyer.
        Fabric.with(application, Crashlytics.Builder().core(CrashlyticsCore.Builder().disabled(false).build()).build())

        if (LeakCanary.isInAnalyzerProcess(application)) {
            return
        }

        // Waits up to 5000 ms for the Play Store install referrer.
        Branch.setPlayStoreReferrerCheckTimeout(5000)
        Branch.getAutoInstance(application)

        appsFlyer().startTracking(application, application.getString(R.string.appsflyer_key))
        // A user who is already logged in at launch is tied to AppsFlyer data at once; other users
        // get their id in completedRegistration or setUser.
        if (sessionManager.isLoggedIn) {
            appsFlyer().setCustomerUserId(sessionManager.getUser().id)
        }

        appsFlyer().trackAppLaunch(application, application.getString(R.string.appsflyer_key))
    }

    /**
     * Reports the deposit to AppsFlyer as a purchase in US dollars, then as a first-time
     * add-to-cart where that applies, then adds it to the Appboy deposit total.
     */
    fun depositMoney(amount: Double) {
        val currency = Currency.getInstance(Locale.US)

        val existingUserEventValues = HashMap<String, Any>()
        existingUserEventValues["af_revenue"] = amount
        existingUserEventValues["af_currency"] = currency.currencyCode
        appsFlyer().trackEvent(application.currentActivity, "af_purchase", existingUserEventValues)

        addedToCart(amount)

        // The amount is truncated to an integer for the total, so a deposit of 25.75 adds 25.
        appboyUser()?.incrementCustomUserAttribute("total_deposit", amount.toInt())
        appboy().logCustomEvent("successful_deposit")
    }

    /**
     * Fires once per user: after the event the user is marked as a depositor, so later deposits
     * skip it.
     */
    private fun addedToCart(amount: Double) {
        val user = sessionManager.getUser()
        if (!user.isDepositor()) {
            val existingUserEventValues = HashMap<String, Any>()
            existingUserEventValues["af_price"] = amount
            appsFlyer().trackEvent(application.currentActivity, "af_add_to_cart", existingUserEventValues)
            user.setDepositor()
        }
    }

    fun initiateCheckout(amount: Double) {
        val currency = Currency.getInstance(Locale.US)
        val existingUserEventValues = HashMap<String, Any>()
        existingUserEventValues["af_price"] = amount
        existingUserEventValues["af_currency"] = currency.currencyCode
        appsFlyer().trackEvent(application.currentActivity, "af_initiated_checkout", existingUserEventValues)
    }

    /**
     * Sets the AppsFlyer customer id and email before the event, so the registration is attributed
     * to this user.
     */
    fun completedRegistration() {
        val existingUserEventValues = HashMap<String, Any>()
        appsFlyer().setUserEmails(sessionManager.getUser().email)
        appsFlyer().setCustomerUserId(sessionManager.getUser().id)
        existingUserEventValues["email"] = sessionManager.getUser().email
        existingUserEventValues["existing_fanduel_registration"] = true
        appsFlyer().trackEvent(application.currentActivity, "af_complete_registration", existingUserEventValues)
    }

    /**
     * Log AFEvent spent credits.
     * 10 credits == $1
     *
     * @param entryCost - sum of spent credits
     */
    fun spentCredits(entryCost: Double) {
        // A free entry sends no events at all.
        if (entryCost == 0.0) {
            return
        }
        // An entry cost of 50 gives revenue 5.0, which goes both to AppsFlyer as revenue and to
        // Appboy as the purchase price.
        val revenue = entryCost / 10.0f
        val existingUserEventValues = HashMap<String, Any>()
        existingUserEventValues["af_revenue"] = revenue
        existingUserEventValues["af_price"] = entryCost
        appsFlyer().trackEvent(application.currentActivity, "af_spent_credits", existingUserEventValues)
        appboy().logCustomEvent("entered_money_draft")
        appboy().logPurchase("money_spent_in_app", Currency.getInstance(Locale.US).currencyCode, BigDecimal(revenue))
    }

    /**
     * Reuses the spent-credits event name but negates the price, so a refund of 30 sends price -30
     * and revenue 3.
     */
    fun refundCredits(refund: Double) {
        val existingUserEventValues = HashMap<String, Any>()
        existingUserEventValues["af_revenue"] = refund / 10
        existingUserEventValues["af_price"] = -refund
        appsFlyer().trackEvent(application.currentActivity, "af_spent_credits", existingUserEventValues)
    }

    /**
     * Null address fields are passed on as null; when Appboy has no current user, nothing is set.
     */
    fun logVerification(address: Address?) {
        appboyUser()?.setFirstName(address?.firstName)
        appboyUser()?.setLastName(address?.lastName)
        appboyUser()?.setCustomUserAttribute("zip", address?.zip)
    }

    /**
     * changeUser comes first, so the attributes and the registration event land on this user's
     * Appboy profile and not on the previous one.
     */
    fun registerUser(body: CreateUserBody, user: User) {
        appboy().changeUser(user.id)
        appboyUser()?.setEmail(user.email)
        appboyUser()?.setCustomUserAttribute("username", user.username)
        appboyUser()?.setCustomUserAttribute("source", body.user.source)
        appboyUser()?.setCustomUserAttribute("campaign", body.user.campaign)
        appboyUser()?.setCustomUserAttribute("promo_code", body.user.promoCode)
        appboy().logCustomEvent("registration")
    }

    fun logFanDuelRegistration(user: User) {
        appboy().changeUser(user.id)
        appboyUser()?.setEmail(user.email)
        appboyUser()?.setCustomUserAttribute("username", user.username)
        appboy().logCustomEvent("existing_fanduel_registration")
    }

    fun logFanDuelMerger(user: User) {
        appboy().changeUser(user.id)
        appboyUser()?.setEmail(user.email)
        appboyUser()?.setCustomUserAttribute("username", user.username)
        appboy().logCustomEvent("merger_completed")
    }

    /**
     * Counts each new ticket once, using a preferences key ticket_<id> that holds a timestamp. A
     * ticket with id 42 and entry cost 5.0 adds 5 to the awarded total and writes ticket_42, and
     * later calls skip it.
     */
    fun logTickets() {
        val tickets = sessionManager.getNewTickets()
        for (ticket in tickets) {
            val key = "ticket_" + ticket.id
            if (!sharedPreferences.contains(key)) {
                val value = ticket.entryCost.toInt()
                // Zero-value tickets are still marked, so they aren't checked again.
                if (value != 0) {
                    appboyUser()?.incrementCustomUserAttribute("ticket_value_awarded_total", value)
                }
                sharedPreferences.edit().putLong(key, System.currentTimeMillis()).apply()
            }
        }
    }

    fun playSport(contest: Contest?, sport: Sport?) {
        if (sport != null) {
            val playedEventName = "played_" + sport.name.toLowerCase()
            // The first play of a sport sends played_<sport> and later plays send entered_<sport>;
            // the timestamp written after this marks the sport as played.
            if (sharedPreferences.getLong(playedEventName, -1) == -1L) {
                appboy().logCustomEvent(playedEventName)
            } else {
                appboy().logCustomEvent("entered_" + sport.name.toLowerCase())
            }
            sharedPreferences.edit().putLong(playedEventName, System.currentTimeMillis()).apply()
        }

        val contestType: ContestType? = contest?.contestType
        var eventName = "entered_draft"
        // The checks run in order, so a tournament that is also an auction logs
        // entered_tournament. A null contest keeps entered_draft with cost 0.
        val entryCost = when {
            contest == null -> 0.0
            contest.isTournament -> {
                eventName = "entered_tournament"
                contest.entryCost
            }
            contestType != null && contestType.style == DraftStyle.DREAM_TEAM -> {
                eventName = "entered_dream_team"
                contest.entryCost
            }
            contestType != null && (contestType.style == DraftStyle.SERIES_LONG || contestType.style == DraftStyle.SERIES_LONG) -> {
                eventName = "entered_best_ball"
                contest.entryCost
            }
            contest.isAuction -> {
                eventName = "entered_blind_auction"
                contest.entryCost
            }
            else -> contest.entryCost
        }

        val properties = AppboyProperties()
        // Sport and amount are attached only when there is a sport; without one the event carries
        // no properties.
        if (sport != null) {
            properties.addProperty("sport", sport.name.toLowerCase())
            properties.addProperty("amount", entryCost)
        }
        appboy().logCustomEvent(eventName, properties)
    }

    fun withdrawalCancelled(amount: Double) {
        val properties = AppboyProperties()
        properties.addProperty("amount", amount)

        appboy().logCustomEvent("cancel_withdrawal", properties)
    }

    fun withdrawal(amount: Double) {
        val properties = AppboyProperties()
        properties.addProperty("amount", amount)
        appboy().logCustomEvent("withdrawal", properties)
    }

    private fun appsFlyer(): AppsFlyerLib {
        return AppsFlyerLib.getInstance()
    }

    /**
     * The return is nullable, and callers use safe calls, so their attribute updates are dropped
     * when Appboy has no current user.
     */
    private fun appboyUser(): AppboyUser? {
        return appboy().currentUser
    }

    private fun appboy(): Appboy {
        return Appboy.getInstance(application)
    }

    /**
     * Identifies the user to AppsFlyer, Crashlytics and Appboy; an empty email is not sent to
     * AppsFlyer.
     */
    fun setUser(activity: Activity?, user: User) {
        appsFlyer().setCustomerUserId(user.id)
        if (!TextUtils.isEmpty(user.email)) {
            appsFlyer().setUserEmails(AppsFlyerProperties.EmailsCryptType.NONE, user.email)
        }

        Crashlytics.setUserIdentifier(user.id)
        Crashlytics.setUserName(user.username)
        Crashlytics.setUserEmail(user.email)
        appboy().changeUser(user.id)
        // Pending referral data is handled only when there is an activity. If the data names a
        // draft, the private draft loader opens it, and the data is cleared either way so it acts
        // once. With a null activity, launchData is kept for a later call.
        if (activity != null) {
            Branch.getInstance(activity).setIdentity(user.id)
            val launchData = launchData
            if (launchData != null && !TextUtils.isEmpty(launchData.draftId)) {
                activity.startActivity(LoadPrivateDraftActivity.newIntent(activity, launchData.draftId, 0))
            }
            this.launchData = null
        }
    }

    fun logout() {
        launchData = null
        Crashlytics.setUserIdentifier("")
        Crashlytics.setUserName("")
        Branch.getInstance().logout()
        AppsFlyerLib.getInstance().setCustomerUserId("")
    }

    fun initReferrer(activity: Activity) {
        val branch = Branch.getInstance(activity)
        // A payload with a reason key is treated as a push notification and any other payload as
        // referral data. On error neither is changed and isBranchInitialized stays false.
        branch.initSession(Branch.BranchReferralInitListener { referringParams, error ->
            if (error == null) {
                isBranchInitialized = true
                if (referringParams.has("reason")) {
                    launchDataPush = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create().fromJson(referringParams.toString(), PushNotification::class.java)
                } else {
                    launchData = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create().fromJson(referringParams.toString(), ReferringData::class.java)
                }
            }
        }, activity)

        AppsFlyerLib.getInstance().registerConversionListener(application, object : AppsFlyerConversionListener {
            override fun onInstallConversionDataLoaded(map: Map<String, String>) {
                val source: String? = map["media_source"]
                if (!TextUtils.isEmpty(source)) {
                    sessionManager.saveCampaignSource(source)
                }

                var campaign: String? = map["campaign"]
                // Keeps the campaign unmodified, so the promo-code split below ignores the adset
                // and ad id appended to campaign.
                val tempEvent = map["campaign"]
                if (!TextUtils.isEmpty(campaign)) {
                    val adsetId = map["adset"]
                    if (adsetId != null) {
                        // The adset is appended with no separator and the ad id after an
                        // underscore. Campaign spring_PROMO10 with adset A and ad_id 7 saves
                        // spring_PROMO10A_7, and the promo is PROMO10.
                        campaign += adsetId
                    }
                    val adId = map["ad_id"]
                    if (adId != null) {
                        campaign += "_$adId"
                    }
                    sessionManager.saveCampaign(campaign)
                    // The last "_"-separated part of the campaign name is taken as a promo code
                    val splitCampaign: Array<String>? = tempEvent?.split("_".toRegex())?.toTypedArray()
                    // A campaign with no underscore splits into a single part and yields no promo
                    // code.
                    val fbPromo = splitCampaign?.size ?: 0
                    if (fbPromo > 1) {
                        sessionManager.saveDeferredPromoCode(splitCampaign?.get(splitCampaign.size - 1))
                    }
                }

                // af_sub1 is saved after the campaign promo, so when both exist it is the later
                // saveDeferredPromoCode call.
                val psPromo = map["af_sub1"]
                if (!TextUtils.isEmpty(psPromo)) {
                    sessionManager.saveDeferredPromoCode(psPromo)
                }

                isAppsFlyerInitialized = true
            }

            override fun onInstallConversionFailure(s: String) {}
            override fun onAppOpenAttribution(map: Map<String, String>) {}
            override fun onAttributionFailure(s: String) {}
        })
    }

    /**
     * Stores the balance twice: as a float and as a currency string formatted by CashFormatter.
     */
    fun logCash(other: User) {
        appboyUser()?.setCustomUserAttribute("cash", other.cash.toFloat())
        appboyUser()?.setCustomUserAttribute("cash_string", CashFormatter.currency(other.cash))
    }

    fun logWithdrawalClicked() {
        appboy().logCustomEvent("view_withdrawal")
    }

    fun clearLaunchPushData() {
        launchDataPush = null
    }

    /**
     * Records a screen view in Answers under the given name.
     */
    fun logActivity(simpleName: String) {
        Answers.getInstance().logContentView(ContentViewEvent().putContentName(simpleName))
    }

}
