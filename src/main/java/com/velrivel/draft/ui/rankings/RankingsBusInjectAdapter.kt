/*
 * Dagger binding for RankingsBus with no dependencies; the true flag marks the binding as
 * singleton, matching the class's @Singleton.
 */
package com.velrivel.draft.ui.rankings

import dagger.internal.Binding

class `RankingsBus$$InjectAdapter` : Binding<RankingsBus>("com.velrivel.draft.ui.rankings.RankingsBus", "members/com.velrivel.draft.ui.rankings.RankingsBus", true, RankingsBus::class.java) {

    override fun get(): RankingsBus {
        val result = RankingsBus()
        return result
    }
}
