/*
 * Dagger binding for StatsSwapSubject; get builds a new instance on every call instead of
 * returning a stored one.
 */
package com.velrivel.draft.ui.scoring

import dagger.internal.Binding

class `StatsSwapSubject$$InjectAdapter` : Binding<StatsSwapSubject>("com.velrivel.draft.ui.scoring.StatsSwapSubject", "members/com.velrivel.draft.ui.scoring.StatsSwapSubject", false, StatsSwapSubject::class.java) {

    override fun get() : StatsSwapSubject {
        return StatsSwapSubject()
    }
}
