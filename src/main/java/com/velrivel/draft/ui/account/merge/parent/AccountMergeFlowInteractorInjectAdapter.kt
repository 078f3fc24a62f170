/*
 * Provides AccountMergeFlowInteractor to Dagger through its no-argument constructor. The false
 * flag means the binding is not a singleton, so each get builds a new interactor with fresh
 * fragments.
 */
package com.velrivel.draft.ui.account.merge.parent

import dagger.internal.Binding

class `AccountMergeFlowInteractor$$InjectAdapter` : Binding<AccountMergeFlowInteractor>("com.velrivel.draft.ui.account.merge.parent.AccountMergeFlowInteractor", "members/com.velrivel.draft.ui.account.merge.parent.AccountMergeFlowInteractor", false, AccountMergeFlowInteractor::class.java) {

    override fun get(): AccountMergeFlowInteractor {
        return AccountMergeFlowInteractor()
    }

}
