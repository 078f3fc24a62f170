/*
 * Dagger binding that builds AnalyticsManager. attach asks the linker for the Application binding,
 * getDependencies reports it, and get constructs a manager from it, so attach must run before get.
 */
package com.velrivel.draft.support.analytics

import com.velrivel.draft.Application

import dagger.internal.Binding
import dagger.internal.Linker

class `AnalyticsManager$$InjectAdapter` : Binding<AnalyticsManager>("com.velrivel.draft.support.analytics.AnalyticsManager", "members/com.velrivel.draft.support.analytics.AnalyticsManager", true, AnalyticsManager::class.java) {
    private var application: Binding<Application>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker?) {
        application = linker!!.requestBinding("com.velrivel.draft.Application", AnalyticsManager::class.java, javaClass.classLoader) as Binding<Application>
    }

    override fun getDependencies(set: MutableSet<Binding<*>?>?, set1: MutableSet<Binding<*>?>?) {
        set!!.add(application)
    }

    override fun get(): AnalyticsManager {
        // application stays null until attach runs, so calling get earlier throws.
        return AnalyticsManager(application!!.get())
    }
}
