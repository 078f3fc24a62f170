/*
 * A Dagger 1 binding that creates ProfileFragment and fills its injected fields. attach runs first
 * and asks the Linker for one binding per injected field, plus a members binding for BaseFragment.
 * getDependencies reports all of them as members-injection dependencies. injectMembers copies each
 * binding's instance into the matching lateinit field of the fragment, then lets the BaseFragment
 * binding inject inherited members. attach must have finished before get or injectMembers is
 * called.
 */
package com.velrivel.draft.ui.profile

import android.content.ContentResolver

import com.velrivel.draft.api.Api
import com.velrivel.draft.models.User
import com.velrivel.draft.support.BitmapTransformer
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftBuild
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.PermissionUtil
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.notifications.PushNotificationManager
import com.velrivel.draft.ui.following.FollowersManager
import com.velrivel.draft.ui.fragments.BaseFragment

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Arguments are the provide key, the members-injection key, false for not a singleton, and
 * ProfileFragment as the class that requires the binding.
 */
class `ProfileFragment$$InjectAdapter` : Binding<ProfileFragment>(
    "com.velrivel.draft.ui.profile.ProfileFragment",
    "members/com.velrivel.draft.ui.profile.ProfileFragment", false,
    ProfileFragment::class.java) {

    private lateinit var api: Binding<Api>
    private lateinit var user: Binding<User>
    private lateinit var imageLoader: Binding<ImageLoader>
    private lateinit var sessionManager: Binding<ISessionManager>
    private lateinit var contentResolver: Binding<ContentResolver>
    private lateinit var configurationManager: Binding<ConfigurationManager>
    private lateinit var analyticsManager: Binding<AnalyticsManager>
    private lateinit var bitmapTransformer: Binding<BitmapTransformer>
    private lateinit var permissionUtil: Binding<PermissionUtil>
    private lateinit var draftBuild: Binding<DraftBuild>
    private lateinit var followersManager: Binding<FollowersManager>
    private lateinit var pushNotificationManager: Binding<PushNotificationManager>
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    /**
     * Injects the members ProfileFragment inherits from BaseFragment.
     */
    private lateinit var supertype: Binding<BaseFragment>

    override fun attach(linker: Linker) {
        // Keys are fully qualified type names. If the linker returns null, the safe cast gives
        // null and attach returns early, leaving this field and every later one unset; reading
        // them afterwards throws UninitializedPropertyAccessException.
        api = linker.requestBinding("com.velrivel.draft.api.Api", ProfileFragment::class.java, javaClass.classLoader) as? Binding<Api> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", ProfileFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        imageLoader = linker.requestBinding("com.velrivel.draft.support.ImageLoader", ProfileFragment::class.java, javaClass.classLoader) as? Binding<ImageLoader> ?: return
        sessionManager = linker.requestBinding("com.velrivel.draft.support.ISessionManager", ProfileFragment::class.java, javaClass.classLoader) as? Binding<ISessionManager> ?: return
        contentResolver = linker.requestBinding("android.content.ContentResolver", ProfileFragment::class.java, javaClass.classLoader) as? Binding<ContentResolver> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", ProfileFragment::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        analyticsManager = linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", ProfileFragment::class.java, javaClass.classLoader) as? Binding<AnalyticsManager> ?: return
        bitmapTransformer = linker.requestBinding("com.velrivel.draft.support.BitmapTransformer", ProfileFragment::class.java, javaClass.classLoader) as? Binding<BitmapTransformer> ?: return
        permissionUtil = linker.requestBinding("com.velrivel.draft.support.PermissionUtil", ProfileFragment::class.java, javaClass.classLoader) as? Binding<PermissionUtil> ?: return
        draftBuild = linker.requestBinding("com.velrivel.draft.support.DraftBuild", ProfileFragment::class.java, javaClass.classLoader) as? Binding<DraftBuild> ?: return
        followersManager = linker.requestBinding("com.velrivel.draft.ui.following.FollowersManager", ProfileFragment::class.java, javaClass.classLoader) as? Binding<FollowersManager> ?: return
        pushNotificationManager = linker.requestBinding("com.velrivel.draft.support.notifications.PushNotificationManager", ProfileFragment::class.java, javaClass.classLoader) as? Binding<PushNotificationManager> ?: return
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", ProfileFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        // The "members/" key asks for a members-only binding of the superclass, and the extra
        // false and true arguments are passed through to the Linker.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", ProfileFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    /**
     * Every binding goes into the members-injection set and none into getBindings, because the
     * fragment is built with its no-arg constructor and its fields are set afterwards. If
     * injectMembersBindings is null, nothing is added.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
        injectMembersBindings?.add(api)
        injectMembersBindings?.add(user)
        injectMembersBindings?.add(imageLoader)
        injectMembersBindings?.add(sessionManager)
        injectMembersBindings?.add(contentResolver)
        injectMembersBindings?.add(configurationManager)
        injectMembersBindings?.add(analyticsManager)
        injectMembersBindings?.add(bitmapTransformer)
        injectMembersBindings?.add(permissionUtil)
        injectMembersBindings?.add(draftBuild)
        injectMembersBindings?.add(followersManager)
        injectMembersBindings?.add(pushNotificationManager)
        injectMembersBindings?.add(draftsDataManager)
        injectMembersBindings?.add(supertype)
    }

    /**
     * Builds the fragment with its no-arg constructor and then injects it, so every binding must
     * already be attached.
     */
    override fun get(): ProfileFragment {
        val result = ProfileFragment()
        injectMembers(result)
        return result
    }

    /**
     * Own fields are assigned first and superclass members last; each get() returns the instance
     * that binding provides.
     */
    override fun injectMembers(`object`: ProfileFragment) {
        `object`.api = api.get()
        `object`.user = user.get()
        `object`.imageLoader = imageLoader.get()
        `object`.sessionManager = sessionManager.get()
        `object`.contentResolver = contentResolver.get()
        `object`.configurationManager = configurationManager.get()
        `object`.analyticsManager = analyticsManager.get()
        `object`.bitmapTransformer = bitmapTransformer.get()
        `object`.permissionUtil = permissionUtil.get()
        `object`.draftBuild = draftBuild.get()
        `object`.followersManager = followersManager.get()
        `object`.pushNotificationManager = pushNotificationManager.get()
        `object`.draftsDataManager = draftsDataManager.get()
        supertype.injectMembers(`object`)
    }
}
