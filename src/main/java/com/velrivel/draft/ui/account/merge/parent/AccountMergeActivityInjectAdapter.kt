/*
 * Fills AccountMergeActivity's @Inject fields for Dagger: attach resolves the TaggingManager
 * binding and the members binding of BaseActivity. injectMembers then sets taggingManager before
 * letting the BaseActivity binding inject the inherited fields.
 */
package com.velrivel.draft.ui.account.merge.parent

import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.BaseActivity
import dagger.internal.Binding
import dagger.internal.Linker

class `AccountMergeActivity$$InjectAdapter` : Binding<AccountMergeActivity>("com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity", "members/com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity", false, AccountMergeActivity::class.java) {
    private lateinit var taggingManager: Binding<TaggingManager>
    private lateinit var supertype: Binding<BaseActivity>

    override fun attach(linker: Linker) {
        taggingManager = linker.requestBinding("com.velrivel.draft.support.analytics.TaggingManager", AccountMergeActivity::class.java, javaClass.classLoader) as? Binding<TaggingManager> ?: return
        // The trailing flags ask for BaseActivity's members binding without requiring it to have
        // injections of its own, and they mark it as a library binding.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", AccountMergeActivity::class.java, javaClass.classLoader, false, true) as? Binding<BaseActivity> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // Both go into the members set because they are used only to fill fields, not as
        // constructor arguments.
        injectMembersBindings.add(taggingManager)
        injectMembersBindings.add(supertype)
    }

    override fun get(): AccountMergeActivity {
        val result = AccountMergeActivity()
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: AccountMergeActivity) {
        `object`.taggingManager = taggingManager.get()
        supertype.injectMembers(`object`)
    }

}
