/*
 * Supplies RosterHelper instances to the dependency graph: attach looks up the User binding,
 * getDependencies reports it, and get builds a new RosterHelper from the current User.
 */
package com.velrivel.draft.models

import dagger.internal.Binding
import dagger.internal.Linker

class `RosterHelper$$InjectAdapter` : Binding<RosterHelper>("com.velrivel.draft.models.RosterHelper",
        "members/com.velrivel.draft.models.RosterHelper", true,
        RosterHelper::class.java) {

    /**
     * Set only in attach, so attach must run before getDependencies or get.
     */
    private lateinit var user : Binding<User>
    override fun attach(linker: Linker) {
        user = linker.requestBinding("com.velrivel.draft.models.User",
                RosterHelper::class.java, javaClass.classLoader) as? Binding<User> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        getBindings.add(user)
    }

    override fun get(): RosterHelper {
        return RosterHelper(user.get())
    }
}
