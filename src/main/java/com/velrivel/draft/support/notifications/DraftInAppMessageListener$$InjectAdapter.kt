/*
 * A Dagger 1 binding that builds DraftInAppMessageListener by constructor injection. attach asks
 * the linker for the DraftsDataManager and HomeBus bindings by key. getDependencies reports both
 * bindings so the graph can link them, and get passes their current instances to the constructor.
 * attach must run before the other two methods, because they dereference both fields with !!.
 */
package com.velrivel.draft.support.notifications

import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.ui.home.HomeBus
import dagger.internal.Binding
import dagger.internal.Linker

class `DraftInAppMessageListener$$InjectAdapter` :
    Binding<DraftInAppMessageListener?>(
        "com.velrivel.draft.support.notifications.DraftInAppMessageListener",
        "members/com.velrivel.draft.support.notifications.DraftInAppMessageListener",
        false,
        DraftInAppMessageListener::class.java) {
    // The linker answers null until the requested binding is linked, and asks again then.
    private var draftsDataManager: Binding<DraftsDataManager>? = null
    private var homeBus: Binding<HomeBus>? = null
    override fun attach(linker: Linker?) {
        draftsDataManager = linker?.requestBinding(
            "com.velrivel.draft.support.DraftsDataManager",
            DraftInAppMessageListener::class.java,
            javaClass.classLoader) as Binding<DraftsDataManager>?
        homeBus = linker?.requestBinding(
            "com.velrivel.draft.ui.home.HomeBus",
            DraftInAppMessageListener::class.java,
            javaClass.classLoader) as Binding<HomeBus>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
        getBindings?.add(draftsDataManager!!)
        getBindings?.add(homeBus!!)
    }

    override fun get(): DraftInAppMessageListener? {
        // Each get asks the dependency bindings again, so whether the instances are shared depends
        // on how those bindings are scoped.
        return DraftInAppMessageListener(
            draftsDataManager!!.get(),
            homeBus!!.get())
    }
}
