/*
 * Dagger 1 binding for ReferAFriendExplanationActivity. In attach it resolves the
 * DraftsDataManager, User and BaseActivity members bindings, and it reports them as
 * member-injection dependencies. It sets the activity's two injected fields before delegating to
 * the BaseActivity binding.
 */
package com.velrivel.draft.ui.profile

import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.ui.BaseActivity
import dagger.internal.Binding
import dagger.internal.Linker

// Dagger loads this adapter by its class name, so the name must stay as is.
class `ReferAFriendExplanationActivity$$InjectAdapter` : Binding<ReferAFriendExplanationActivity>("com.velrivel.draft.ui.profile.ReferAFriendExplanationActivity", "members/com.velrivel.draft.ui.profile.ReferAFriendExplanationActivity", false, ReferAFriendExplanationActivity::class.java) {
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var user: Binding<User>
    private lateinit var supertype: Binding<BaseActivity>

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", ReferAFriendExplanationActivity::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", ReferAFriendExplanationActivity::class.java, javaClass.classLoader) as? Binding<User> ?: return
        // The members/ key asks for BaseActivity's field injector rather than an instance.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", ReferAFriendExplanationActivity::class.java, javaClass.classLoader, false, true) as? Binding<BaseActivity> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // Listed as member-injection dependencies only, since the activity is never built through
        // constructor arguments.
        injectMembersBindings.apply {
            add(draftsDataManager)
            add(user)
            add(supertype)
        }
    }

    override fun injectMembers(activity: ReferAFriendExplanationActivity) {
        activity.draftsDataManager = draftsDataManager.get()
        activity.user = user.get()
        // Superclass fields are injected after this class's own two fields.
        supertype.injectMembers(activity)
    }

    /**
     * Builds an activity with its no-argument constructor and injects its members into it.
     */
    override fun get() = ReferAFriendExplanationActivity().apply(::injectMembers)
}
