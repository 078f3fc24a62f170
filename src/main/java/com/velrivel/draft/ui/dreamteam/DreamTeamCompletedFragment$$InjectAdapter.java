/*
 * Dagger binding that builds a DreamTeamCompletedFragment and fills its injected fields. attach
 * asks the Linker for one binding per field, plus a members binding for BaseDreamTeamFragment.
 * getDependencies reports all of those bindings to the graph. get and injectMembers then read
 * them. The fields start out null, so attach must run before get or injectMembers.
 */
package com.velrivel.draft.ui.dreamteam;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.ui.fragments.BaseDreamTeamFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for
 * {@link com.velrivel.draft.ui.dreamteam.DreamTeamCompletedFragment}
 */
public final class DreamTeamCompletedFragment$$InjectAdapter
        extends Binding<DreamTeamCompletedFragment> {
    private Binding<DreamTeamBus> dreamTeamBus;
    private Binding<Api> api;
    private Binding<PlayerPoolManager> playerPoolManager;
    private Binding<DraftHelper> draftHelper;
    private Binding<DraftsDataManager> draftsDataManager;
    private Binding<DreamTeamResultAdapter> adapter;
    private Binding<DreamTeamContestantsAdapter> dreamTeamContestantsAdapter;
    private Binding<PlayersQueueBus> playersQueueBus;
    private Binding<SportResourceProvider> sportResourceProvider;
    private Binding<User> user;
    private Binding<ConfigurationManager> configurationManager;
    /**
     * Members-injection binding for the base fragment class, so fields declared there are injected
     * too, not only this class's own.
     */
    private Binding<BaseDreamTeamFragment> supertype;

    /**
     * Passes the provider key, the "members/" key, false for the singleton flag, and the fragment
     * class. Each get therefore builds a new fragment.
     */
    public DreamTeamCompletedFragment$$InjectAdapter() {
        super("com.velrivel.draft.ui.dreamteam.DreamTeamCompletedFragment", "members/com.velrivel.draft.ui.dreamteam.DreamTeamCompletedFragment", false, DreamTeamCompletedFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request uses this fragment class as the requirer and this adapter's class loader to
        // resolve the named type.
        dreamTeamBus = (Binding<DreamTeamBus>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamBus", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        playerPoolManager = (Binding<PlayerPoolManager>) linker.requestBinding("com.velrivel.draft.support.PlayerPoolManager", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        adapter = (Binding<DreamTeamResultAdapter>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamResultAdapter", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        dreamTeamContestantsAdapter = (Binding<DreamTeamContestantsAdapter>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamContestantsAdapter", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", DreamTeamCompletedFragment.class, getClass().getClassLoader());
        // Uses the "members/" key, so this resolves a members injector for the base class rather
        // than a provider of a new instance.
        supertype = (Binding<BaseDreamTeamFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseDreamTeamFragment", DreamTeamCompletedFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies for bindings/providers
     * according to their dependency graph.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectAdapterBindings) {
        // Every binding goes into injectAdapterBindings; injectMembersBindings is left untouched
        // here.
        injectAdapterBindings.add(dreamTeamBus);
        injectAdapterBindings.add(api);
        injectAdapterBindings.add(playerPoolManager);
        injectAdapterBindings.add(draftHelper);
        injectAdapterBindings.add(draftsDataManager);
        injectAdapterBindings.add(adapter);
        injectAdapterBindings.add(dreamTeamContestantsAdapter);
        injectAdapterBindings.add(playersQueueBus);
        injectAdapterBindings.add(sportResourceProvider);
        injectAdapterBindings.add(user);
        injectAdapterBindings.add(configurationManager);
        injectAdapterBindings.add(supertype);
    }

    /**
     * Instantiates and injects a new instance of
     * {@link com.velrivel.draft.ui.dreamteam.DreamTeamCompletedFragment} with
     * its bindings using Dagger.
     *
     * In general, classes should not use this method. It is public
     * only because it needs to be called from generated code in other
     * packages.
     */
    @Override
    public DreamTeamCompletedFragment get() {
        // Builds the fragment with its no-argument constructor, then injects it, so callers get a
        // fully injected instance.
        DreamTeamCompletedFragment result = new DreamTeamCompletedFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the dependencies of {@code object} with this adapter's
     * bindings.
     *
     * In general, classes should not use this method. It is public
     * only because it needs to be called from generated code in other
     * packages.
     *
     * @param object an instance of the type for which this adapter is
     *               configured.
     */
    @Override
    public void injectMembers(DreamTeamCompletedFragment object) {
        // Each field takes whatever its binding's get returns; whether that is a shared or new
        // object depends on the binding's own scope.
        object.dreamTeamBus = dreamTeamBus.get();
        object.api = api.get();
        object.playerPoolManager = playerPoolManager.get();
        object.draftHelper = draftHelper.get();
        object.draftsDataManager = draftsDataManager.get();
        object.adapter = adapter.get();
        object.dreamTeamContestantsAdapter = dreamTeamContestantsAdapter.get();
        object.playersQueueBus = playersQueueBus.get();
        object.sportResourceProvider = sportResourceProvider.get();
        object.user = user.get();
        object.configurationManager = configurationManager.get();
        // The base-class fields are injected after this class's own fields, through the members
        // binding resolved in attach.
        supertype.injectMembers(object);
    }
}
