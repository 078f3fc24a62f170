/*
 * Holds the user's relationships in memory, stores a JSON copy and follower/following counts in
 * SharedPreferences, and publishes changes through Rx subjects. getRelationships either reuses the
 * in-memory copy or fetches from the API. On success it stores counts and JSON, then emits on the
 * count and relationship subjects. follow, unfollow, block, unblock, mute and unmute call the API
 * and, on success, edit the cached list in place. follow, unfollow and block then recount and
 * re-emit through updateRelationships. Logout drops the in-memory copy, writes -1 counts and
 * removes the stored JSON.
 */
package com.velrivel.draft.ui.following

import android.content.SharedPreferences

import com.google.gson.Gson
import com.velrivel.draft.api.Api
import com.velrivel.draft.api.requests.ContactsBody
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.api.responses.RelationshipResponse
import com.velrivel.draft.api.responses.RelationshipsResponse
import com.velrivel.draft.models.RelationshipUser
import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.ISessionManager

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.adapter.rxjava.Result

import rx.Emitter
import rx.Observable
import rx.Single
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import timber.log.Timber

class FollowersManager(private val api: Api, private val sharedPreferences: SharedPreferences, private val sessionManager: ISessionManager, private val gson: Gson) {

    /**
     * Null until getRelationships succeeds, and null again after logout. Follow, unfollow, block
     * and the other actions edit this object in place, so every holder of a previously emitted
     * response sees those edits.
     */
    private var cachedRelationships: RelationshipsResponse? = null

    /**
     * The BehaviorSubjects replay their latest value to new subscribers. The PublishSubjects reach
     * only subscribers present at the time of emission.
     */
    private val relationshipSub = BehaviorSubject.create<RelationshipsResponse>()
    /**
     * Receives each collection passed to onInvite, and also the grown invite list built in
     * follow(userId).
     */
    private val inviteSub = BehaviorSubject.create<Collection<RelationshipUser>>()
    private val newInvitesSub = PublishSubject.create<Collection<RelationshipUser>>()
    private val relationshipCountSub = BehaviorSubject.create<RelationshipCount>()
    private val followSub = PublishSubject.create<RelationshipUser>()

    fun getCachedRelationships(): RelationshipsResponse? {
        return cachedRelationships
    }

    /**
     * Falls back to an empty list until something has been emitted to inviteSub.
     */
    val lastInvites: Collection<RelationshipUser>
        get() = inviteSub.value ?: emptyList()

    init {
        // This Observable never emits and never completes. Its only effect is to read the stored
        // counts and push them into relationshipCountSub. Keys that were never written read as -1.
        Observable.create<RelationshipCount> ({
            val count = RelationshipCount(sharedPreferences)
            relationshipCountSub.onNext(count)
        }, Emitter.BackpressureMode.BUFFER).compose(DraftSchedulers.applyDefault<RelationshipCount>()).subscribe()

        // Each logout writes -1/-1 so that hasCount() becomes false. Because the cache is null at
        // this point, saveRelationships removes the stored JSON instead of writing it.
        sessionManager.logoutSub().compose(DraftSchedulers.applyDefault<User>()).subscribe {
            this.cachedRelationships = null
            saveRelationshipCount(RelationshipCount(-1, -1))
            saveRelationships()
        }
    }

    fun relationshipCount(): Observable<RelationshipCount> {
        return relationshipCountSub.asObservable().compose(DraftSchedulers.applyDefault<RelationshipCount>())
    }

    /**
     * SharedPreferences.apply updates memory at once and writes to disk in the background.
     */
    private fun saveRelationshipCount(count: RelationshipCount) {
        sharedPreferences.edit()
                .putInt(FOLLOWER_COUNT_KEY, count.followers)
                .putInt(FOLLOWING_COUNT_KEY, count.following)
                .apply()
    }

    /**
     * A null cache removes the key rather than storing a JSON "null".
     */
    private fun saveRelationships() {
        if (cachedRelationships == null) {
            sharedPreferences.edit().remove(FOLLOWERS_RESPONSE_KEY).apply()
        } else {
            sharedPreferences.edit().putString(FOLLOWERS_RESPONSE_KEY, gson.toJson(cachedRelationships)).apply()
        }
    }

    fun search(filter: String): Single<RelationshipsResponse> {
        // An API error is thrown inside map, so the subscriber receives it through onError.
        // Otherwise the response body is emitted.
        return api.searchUsers(filter).compose(DraftSchedulers.applySingle<Result<RelationshipsResponse>>()).map(ApiResult.transform<RelationshipsResponse>())
                .map { result ->
                    if (result.isApiError) {
                        throw result.apiError()
                    }
                    result.body()
                }
    }

    /**
     * The returned Subscription lets callers cancel the request. Errors are only logged, and on
     * failure nothing is emitted.
     */
    fun getRelationships(forceUpdate: Boolean): Subscription {
        var request: Single<ApiResult<RelationshipsResponse>>

        if (!forceUpdate && cachedRelationships != null) {
            // Wraps the cached object in a successful Response, so the same pipeline below runs
            // again. It recomputes the counts, saves them and re-emits without a network call.
            request = Single.just<Result<RelationshipsResponse>>(Result.response(Response.success(cachedRelationships))).map(ApiResult.transform())
        } else {
            request = api.relationships.map(ApiResult.transform())
        }

        return request
                .compose(DraftSchedulers.applySingle<ApiResult<RelationshipsResponse>>())
                .map { result ->
                    if (result.isSuccess) {
                        cachedRelationships = result.body()
                        // The counts come from the list sizes. For example, 3 followers and 5
                        // following give RelationshipCount(3, 5). That count is saved and emitted
                        // before relationshipSub receives the body in subscribe.
                        val followersCount = cachedRelationships!!.followers.size
                        val followingCount = cachedRelationships!!.following.size
                        val count = RelationshipCount(followersCount, followingCount)
                        saveRelationshipCount(count)
                        saveRelationships()

                        relationshipCountSub.onNext(count)
                    }
                    result
                }
                .subscribe({ result ->
                    if (result.isSuccess) {
                        relationshipSub.onNext(result.body())
                    }
                }) { e ->
                    Timber.e(e)
                }
    }

    fun relationships(): Observable<RelationshipsResponse> {
        if (cachedRelationships == null) {
            // The Subscription is discarded, so the request cannot be cancelled from here. Callers
            // get the value once relationshipSub emits, or at once if it already holds one.
            getRelationships(false)
        }

        return relationshipSub.asObservable()
    }

    fun onInvite(invites: Collection<RelationshipUser>) {
        // The same collection goes to both subjects. Only inviteSub replays it later.
        inviteSub.onNext(invites)
        newInvitesSub.onNext(invites)
    }

    fun getNewInvitesSub(): Observable<Collection<RelationshipUser>> {
        return newInvitesSub.asObservable()
    }

    fun invites(): Observable<Collection<RelationshipUser>> {
        return inviteSub.asObservable()
    }

    fun suggestedRelationships(userId: String, contactsBody: ContactsBody): Single<ApiResult<RelationshipsResponse>> {
        // Contacts upload results are returned to the caller and never stored in the cache.
        return api.uploadContactsV3(userId, contactsBody)
                .compose(DraftSchedulers.applySingle<Result<RelationshipsResponse>>())
                .map(ApiResult.transform())
    }

    fun follow(): Observable<RelationshipUser> {
        // Emits users whose follow state changed through follow(userId), or through unfollow when
        // a cached entry matched.
        return followSub.asObservable()
    }

    fun follow(userId: String): Single<ApiResult<RelationshipResponse>> {
        return api.follow(userId)
                .compose(DraftSchedulers.applySingle<Result<RelationshipResponse>>())
                .map(ApiResult.transform<RelationshipResponse>())
                .map { result ->
                    if (result.isSuccess) {
                        val user = result.body().user
                        cachedRelationships?.let { cachedRelationships ->
                            cachedRelationships.relationships.removeAll { it.id == user.id }
                            cachedRelationships.relationships.add(user)
                        }

                        // The list is copied, so the collection that was previously emitted is
                        // left unchanged. This local name shadows the lastInvites property.
                        val lastInvites = lastInvites.toMutableList()
                        lastInvites.add(user)
                        inviteSub.onNext(lastInvites)

                        // Does nothing when no relationships have loaded yet.
                        updateRelationships()

                        followSub.onNext(user)
                    }
                    result
                }
    }

    fun block(id: String): Single<ApiResult<ResponseBody>> {
        return api.block(id).compose(DraftSchedulers.applySingle<Result<ResponseBody>>())
                .map(ApiResult.transform<ResponseBody>())
                .map { result ->
                    if (result.isSuccess) {
                        // findUser adds a missing entry, so the flag is kept. Only block recounts
                        // here; unblock, mute and unmute set the flag without persisting or
                        // re-emitting.
                        findUser(id).relationship.isBlocked = true
                        updateRelationships()
                    }
                    result
                }
    }

    /**
     * clearCache runs before followers and following are read, so the sizes come from the changed
     * relationships list. Does nothing when no cache is held.
     */
    private fun updateRelationships() {
        if (cachedRelationships == null) return
        cachedRelationships!!.clearCache()
        val followersCount = cachedRelationships!!.followers.size
        val followingCount = cachedRelationships!!.following.size
        val count = RelationshipCount(followersCount, followingCount)
        saveRelationshipCount(count)
        saveRelationships()
        relationshipCountSub.onNext(count)
        // Emits the same mutated instance, so subscribers may receive an object they already hold.
        relationshipSub.onNext(cachedRelationships)
    }

    fun unblock(id: String): Single<ApiResult<ResponseBody>> {
        return api.unblock(id).compose(DraftSchedulers.applySingle<Result<ResponseBody>>())
                .map(ApiResult.transform<ResponseBody>())
                .map { result ->
                    if (result.isSuccess) {
                        // Changes only the in-memory entry. Counts and the stored JSON are left as
                        // they were.
                        findUser(id).relationship.isBlocked = false
                    }
                    result
                }
    }

    fun mute(id: String): Single<ApiResult<ResponseBody>> {
        return api.mute(id).compose(DraftSchedulers.applySingle<Result<ResponseBody>>())
                .map(ApiResult.transform<ResponseBody>())
                .map { result ->
                    if (result.isSuccess) {
                        findUser(id).relationship.isMuted = true
                    }
                    result
                }
    }

    fun unmute(id: String): Single<ApiResult<ResponseBody>> {
        return api.unmute(id).compose(DraftSchedulers.applySingle<Result<ResponseBody>>())
                .map(ApiResult.transform<ResponseBody>())
                .map { result ->
                    if (result.isSuccess) {
                        findUser(id).relationship.isMuted = false
                    }
                    result
                }
    }

    /**
     * Returns the first entry with this id, or appends and returns a new RelationshipUser.
     * With no cache, returns a new RelationshipUser without storing it.
     */
    private fun findUser(id: String): RelationshipUser {
        // With no cache, the caller sets a flag on an object that is not kept anywhere.
        if (cachedRelationships == null) return RelationshipUser(id)
        for (u in cachedRelationships!!.relationships) {
            if (u.id == id) {
                return u
            }
        }

        val newUser = RelationshipUser(id)
        // Appended so that later lookups find it. For example, blocking an id not in the list adds
        // one entry.
        cachedRelationships!!.relationships.add(newUser)
        return newUser
    }

    fun unfollow(userId: String): Single<ApiResult<ResponseBody>> {
        return api.unfollow(userId).compose(DraftSchedulers.applySingle<Result<ResponseBody>>())
                .map(ApiResult.transform<ResponseBody>())
                .map { result ->
                    if (result.isSuccess) {
                        // With no cache, the result passes through and no event fires.
                        val iterator = cachedRelationships?.relationships?.iterator() ?: return@map result
                        while (iterator.hasNext()) {
                            val user = iterator.next()
                            if (user.id == userId) {
                                user.relationship.isFollowing = false
                                // The entry is dropped when hasAny() reports false. It is still
                                // emitted on followSub after its removal.
                                if (!user.relationship.hasAny()) {
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException during the loop.
                                    iterator.remove()
                                }
                                // Recount and followSub fire only for the first matching entry.
                                // When no entry matches, nothing is emitted.
                                updateRelationships()
                                followSub.onNext(user)
                                break
                            }
                        }
                    }
                    result
                }
    }

    /**
     * -1 marks an unknown count, both on logout and for keys never stored.
     */
    class RelationshipCount(val followers: Int, val following: Int) {

        constructor(prefs: SharedPreferences) : this(prefs.getInt(FOLLOWER_COUNT_KEY, -1), prefs.getInt(FOLLOWING_COUNT_KEY, -1)) {}

        fun hasCount(): Boolean {
            // Only following is checked, so RelationshipCount(-1, 0) still reports that it has a
            // count.
            return following != -1
        }
    }

    companion object {

        /**
         * SharedPreferences keys: the serialized relationships response, then the two counts.
         */
        private val FOLLOWERS_RESPONSE_KEY = "FollowersManager.FollowersResponse"
        private val FOLLOWER_COUNT_KEY = "FollowersManager.FollowerCount"
        private val FOLLOWING_COUNT_KEY = "FollowersManager.FollowingCount"
    }
}
