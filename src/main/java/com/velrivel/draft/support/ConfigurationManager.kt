/*
 * Caches static configuration from StaticApi: sports, settings, feature flags, scoring lists,
 * teams and slot plans, which go into SlotPlanStore and TeamsStore. The constructor starts a load
 * for each missing piece, keeping no result and only logging errors. Getters return in-memory
 * values when they have them and otherwise call the API, caching what comes back as a side effect.
 * Slot plans are also saved as JSON in SharedPreferences and restored from there into
 * SlotPlanStore. Scoring parsing reads SlotPlanStore, so slot plans must be loaded before scoring
 * is fetched.
 */
package com.velrivel.draft.support

import android.content.SharedPreferences

import com.google.gson.Gson
import com.velrivel.draft.api.StaticApi
import com.velrivel.draft.api.responses.ConfigurationResponse
import com.velrivel.draft.models.ParsedSportScoringList
import com.velrivel.draft.models.ScoringType
import com.velrivel.draft.models.Settings
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SlotPlan
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.SportScoring
import com.velrivel.draft.models.Team
import com.velrivel.draft.support.stores.SlotPlanStore
import com.velrivel.draft.support.stores.SlotPlansStoreModel
import com.velrivel.draft.support.stores.TeamsStore

import timber.log.Timber

import rx.Observable
import rx.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigurationManager
@Inject
constructor(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val staticApi: StaticApi
) {
    private var cachedSettings: Settings? = null
    private var sportMap: MutableMap<String, Sport> = HashMap()
    private var scoringMap: Map<String, ParsedSportScoringList> = HashMap()
    var teams = HashMap<String, Team>()
        private set
    private var cachedFeatureFlags: Map<String, Boolean>? = null
    var sports: Collection<Sport>? = null

    // Counts as available only when sports is non-null and non-empty and settings are cached;
    // feature flags are not checked.
    private val configurationAvailable: Boolean
        get() {
            val isSportsAvailable = sports != null && sports != null && !sports!!.isEmpty()
            return isSportsAvailable && cachedSettings != null
        }

    private val slotPlansAvailable: Boolean
        get() = SlotPlanStore.hasSlotPlans()

    private val teamsAvailable: Boolean
        get() = TeamsStore.hasTeams()

    // A cache hit emits one response built from the cached fields; otherwise the API stream stores
    // each emitted result through set.
    val configuration: Observable<ConfigurationResponse>
        get() {
            if (configurationAvailable) {
                return Observable.just(ConfigurationResponse(sports as MutableList<Sport>?, cachedSettings, cachedFeatureFlags))
            }
            return staticApi.configuration.doOnNext { result -> set(result.sports, result.settings, result.features) }
        }

    // An empty parsed map is treated as uncached, so with no slot plans in SlotPlanStore every
    // read calls the API again.
    val scoring: Single<Map<String, ParsedSportScoringList>>
        get() {
            return if (scoringMap.isEmpty()) {
                staticApi.scoring.map { scoring -> scoringMap = parseScoringMap(scoring); scoringMap }
            } else {
                Single.just(scoringMap)
            }
        }

    // initSlotPlanStore is called right after subscribing to loadSlotPlan, not when that load
    // completes.
    init {
        if (!configurationAvailable) {
            configuration.subscribe({ }, { Timber.e(it) })
        }
        if (!slotPlansAvailable) {
            loadSlotPlan().subscribe({ }, { Timber.e(it) })
            initSlotPlanStore()
        }
        if (!teamsAvailable) {
            loadTeams().subscribe({ }, { Timber.e(it) })
        }
    }

    // With nothing saved under SLOT_PLAN_KEY, the store is initialised with two empty maps.
    private fun initSlotPlanStore() {
        val slotPlansStoreModel = readState(
            getJson(
                ConfigurationManager.Companion.SLOT_PLAN_KEY, null
            ), SlotPlansStoreModel::class.java,
            SlotPlansStoreModel(emptyMap(), emptyMap())
        )
        SlotPlanStore.init(slotPlansStoreModel)
    }

    // sportMap entries are added or overwritten but never removed, so a sport missing from a newer
    // list can still be found by id.
    fun set(sports: List<Sport>?, settings: Settings?, features: Map<String, Boolean>) {
        this.sports = sports
        for (s in sports ?: emptyList<Sport>()) {
            sportMap[s.id] = s
        }
        cachedSettings = settings
        cachedFeatureFlags = features
    }

    // Without flags, returns a new empty map on each call.
    val featureFlags: Map<String, Boolean> get() {
        return if (cachedFeatureFlags != null) cachedFeatureFlags as Map<String, Boolean> else HashMap()
    }

    // Falls back once to JSON saved under SETTINGS_KEY; if there is none, a default Settings() is
    // cached and returned from then on.
    val settings: Settings? get() {
        if (cachedSettings == null) {
            val json = getJson(SETTINGS_KEY, null)
            cachedSettings = readState(json, Settings::class.java, Settings())
        }
        return cachedSettings
    }

    // On a miss, rebuilds sportMap from sports and looks again; an unknown or null id returns
    // null.
    fun findSport(id: String?): Sport? {
        if (sportMap[id] != null) {
            return sportMap[id]
        }
        if (sports != null) {
            for (s in sports!!) {
                sportMap[s.id] = s
            }
        }
        return sportMap[id]
    }

    // Key is the slot plan id, value is the input's scoring types whose id the plan lists, in
    // input order. Example: a plan listing ids 1 and 3, with input types 1, 2 and 3, gets types 1
    // and 3. A null input gives each plan an empty list.
    private fun parseScoringMap(input: SportScoring?): Map<String, ParsedSportScoringList> {
        val out = HashMap<String, ParsedSportScoringList>()
        for (slotPlan in SlotPlanStore.getSlotPlans().values) {
            val scoringTypesList = arrayListOf<ScoringType>()
            input?.scoringTypes?.let {
                scoringTypesList.addAll(it.filter { slotPlan.scoringTypeIds.contains(it.id) })
            }
            out[slotPlan.id] = ParsedSportScoringList(scoringTypesList)
        }
        return out
    }

    private fun setSlotMap(tempSlotMap: Map<String, Slot>) {
        SlotPlanStore.setSlotMap(tempSlotMap)
    }

    private fun setSlotPlans(slotPlans: Map<String, SlotPlan>) {
        SlotPlanStore.setSlotPlansMap(slotPlans)
    }

    // Nothing happens until this is subscribed. Each response replaces the plans and slots, then
    // saves the store's contents for initSlotPlanStore, and emits true.
    fun loadSlotPlan(): Observable<Boolean> {
        return staticApi.slotPlan.map { response ->
            setSlotPlans(response.getParsedSlotPlanMap())
            setSlotMap(response.tempSlotMap)
            storeSlotPlanForInitialization()
            true
        }
    }

    // Reads the snapshot back from SlotPlanStore after both setters ran; apply() writes
    // asynchronously.
    private fun storeSlotPlanForInitialization() {
        writeState(
            ConfigurationManager.Companion.SLOT_PLAN_KEY,
            SlotPlansStoreModel::class.java,
            SlotPlansStoreModel(SlotPlanStore.getSlotPlans(), SlotPlanStore.getSlotsMap())
        )
    }

    // A non-empty map counts as complete, so an unknown id gives null without refetching.
    fun getTeam(teamId: String): Single<Team?> {
        if (!teams.isEmpty()) {
            return Single.just<Team?>(teams[teamId])
        }

        return loadTeams().map { teams[teamId] }
    }

    // Fills the cached team map from the response and hands it on to the TeamsStore
    private fun loadTeams(): Single<HashMap<String, Team>?> {
        // A null response or team list emits null and leaves TeamsStore unchanged. Teams are
        // merged into the existing map, not replaced.
        return staticApi.teams.map { response ->
            response?.teams?.let { list ->
                list.forEach {
                    teams[it.id] = it
                }
                teams
            }
        }.map { result -> result?.let { TeamsStore.teams = it; TeamsStore.teams } }
    }

    // Null json returns defaultValue; otherwise Gson parses it as klass.
    private fun <T> readState(json: String?, klass: Class<T>, defaultValue: T): T {
        var result = defaultValue
        if (json != null) {
            result = gson.fromJson(json, klass)
        }
        return result
    }

    private fun getJson(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    private fun <T> writeState(key: String, klass: Class<T>, value: T) {
        sharedPreferences.edit().putString(key, gson.toJson(value, klass)).apply()
    }

    companion object {
        val SLOT_PLAN_KEY = "ConfigurationManager.SLOT_PLAN"
        val SETTINGS_KEY = "ConfigurationManager.SETTINGS"
    }
}
