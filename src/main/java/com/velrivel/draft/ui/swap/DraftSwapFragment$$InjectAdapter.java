package com.velrivel.draft.ui.swap;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dagger {@link Binding} for
 * {@link com.velrivel.draft.ui.swap.DraftSwapFragment}.
 */
public final class DraftSwapFragment$$InjectAdapter extends Binding<DraftSwapFragment> {
    private Binding<DraftsDataManager> draftsDataManager;
    private Binding<User> user;
    private Binding<MassSwapInteractionBus> massSwapInteractionBus;
    private Binding<BaseFragment> supertype;

    /**
     * Registers under the fragment's class name and a "members/" key for field injection; false
     * marks it as not a singleton.
     */
    public DraftSwapFragment$$InjectAdapter() {
        super("com.velrivel.draft.ui.swap.DraftSwapFragment",
              "members/com.velrivel.draft.ui.swap.DraftSwapFragment", false,
              DraftSwapFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time.
     *
     * @param linker
     *            The linker that can be used to resolve this binding's dependencies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Dependencies are looked up by fully qualified class name strings. Renaming or moving a
        // type breaks the lookup at run time, not at compile time.
        draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding(
                "com.velrivel.draft.support.DraftsDataManager", DraftSwapFragment.class,
                getClass().getClassLoader());
        user = (Binding<User>) linker.requestBinding(
                "com.velrivel.draft.models.User", DraftSwapFragment.class,
                getClass().getClassLoader());
        massSwapInteractionBus = (Binding<MassSwapInteractionBus>) linker.requestBinding(
                "com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus", DraftSwapFragment.class,
                getClass().getClassLoader());
        // The base class is requested as a members binding, so fields declared in BaseFragment are
        // filled too.
        supertype = (Binding<BaseFragment>) linker.requestBinding(
                "members/com.velrivel.draft.ui.fragments.BaseFragment", DraftSwapFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain dependency information, such as for cyclical graph detection.
     *
     * @param getBindings
     *            A sink for the dependencies of this method.
     * @param injectMembersBindings
     *            A sink for the dependencies of the object graph passed to
     *            {@code ObjectGraph#injectMembers}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are members-injection dependencies; none are needed to call the constructor.
        injectMembersBindings.add(draftsDataManager);
        injectMembersBindings.add(user);
        injectMembersBindings.add(massSwapInteractionBus);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-initialized instance of com.velrivel.draft.ui.swap.DraftSwapFragment.
     * Uses the injectable/private constructor, and populates any {@code @Inject} annotated fields.
     */
    @Override
    public DraftSwapFragment get() {
        // Built with the no-arg constructor, then injected, so the fields are set before the
        // fragment is returned.
        DraftSwapFragment result = new DraftSwapFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying their
     * dependencies.
     *
     * @param object
     *            An object to inject dependencies into.
     */
    @Override
    public void injectMembers(DraftSwapFragment object) {
        // Own fields are injected first, then the base class fields.
        object.draftsDataManager = draftsDataManager.get();
        object.user = user.get();
        object.massSwapInteractionBus = massSwapInteractionBus.get();
        supertype.injectMembers(object);
    }
}
