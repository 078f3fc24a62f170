/*
 * Fills DreamTeamFragment's eight injected fields through Dagger 1's runtime binding model, then
 * passes the instance to the binding for BaseFragment's members. Dagger calls attach first, which
 * resolves each dependency by its key string into a Binding held in a field. getDependencies
 * reports those same nine bindings so the graph can be checked and linked. injectMembers and get
 * only read the fields, so they must not run before attach. get builds a new fragment with the
 * no-argument constructor and injects it before returning it.
 */
package com.velrivel.draft.ui.dreamteam.fragments;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.dreamteam.DreamTeamBus;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-type injector that injects the @Inject annotated members in
 * com.velrivel.draft.ui.dreamteam.fragments.DreamTeamFragment, then
 * delegates to the supertype binding for inherited members.
 */
public final class DreamTeamFragment$$InjectAdapter extends Binding<DreamTeamFragment> {

    /**
     * Each of these stays null until attach assigns it, so injectMembers would throw
     * NullPointerException if it ran before linking.
     */
    private Binding<PlayerPoolManager> playerPoolManager;
    private Binding<PlayersQueueBus> playersQueueBus;
    private Binding<Api> api;
    private Binding<DreamTeamBus> dreamTeamBus;
    private Binding<User> user;
    private Binding<RosterHelper> rosterHelper;
    private Binding<DraftHelper> draftHelper;
    private Binding<ConfigurationManager> configurationManager;
    private Binding<BaseFragment> supertype;

    public DreamTeamFragment$$InjectAdapter() {
        // The first key is used to provide instances and the second to inject members; the false
        // flag marks the binding as not a singleton, so each get call builds a new fragment.
        super("com.velrivel.draft.ui.dreamteam.fragments.DreamTeamFragment", "members/com.velrivel.draft.ui.dreamteam.fragments.DreamTeamFragment", false, DreamTeamFragment.class);
    }

    /**
    * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the dependency's fully qualified class name, and DreamTeamFragment.class is
        // passed as the object that required it.
        playerPoolManager = (Binding<PlayerPoolManager>) linker.requestBinding("com.velrivel.draft.support.PlayerPoolManager", DreamTeamFragment.class, getClass().getClassLoader());
        playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", DreamTeamFragment.class, getClass().getClassLoader());
        api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", DreamTeamFragment.class, getClass().getClassLoader());
        dreamTeamBus = (Binding<DreamTeamBus>) linker.requestBinding("com.velrivel.draft.ui.dreamteam.DreamTeamBus", DreamTeamFragment.class, getClass().getClassLoader());
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", DreamTeamFragment.class, getClass().getClassLoader());
        rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", DreamTeamFragment.class, getClass().getClassLoader());
        draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", DreamTeamFragment.class, getClass().getClassLoader());
        configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", DreamTeamFragment.class, getClass().getClassLoader());
        // The "members/" prefix asks for BaseFragment's field-injection binding rather than a
        // provider of BaseFragment instances.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", DreamTeamFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All nine go into the members set and none into getBindings, because the fragment is
        // built by a constructor with no parameters and needs its dependencies only for field
        // injection.
        injectMembersBindings.add(playerPoolManager);
        injectMembersBindings.add(playersQueueBus);
        injectMembersBindings.add(api);
        injectMembersBindings.add(dreamTeamBus);
        injectMembersBindings.add(user);
        injectMembersBindings.add(rosterHelper);
        injectMembersBindings.add(draftHelper);
        injectMembersBindings.add(configurationManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects any @Inject annotated fields in the given instance,
     * then delegates to the supertype binding.
     */
    @Override
    public void injectMembers(DreamTeamFragment object) {
        // Each get asks the linked binding for an instance; whether it is shared or new depends on
        // that binding, not on this adapter.
        object.playerPoolManager = playerPoolManager.get();
        object.playersQueueBus = playersQueueBus.get();
        object.api = api.get();
        object.dreamTeamBus = dreamTeamBus.get();
        object.user = user.get();
        object.rosterHelper = rosterHelper.get();
        object.draftHelper = draftHelper.get();
        object.configurationManager = configurationManager.get();
        // The parent's members are injected after this class's own fields, so both are set before
        // injectMembers returns.
        supertype.injectMembers(object);
    }

    /**
     * Returns a fully-injected instance of {@code DreamTeamFragment}.
     *
     * It injects the dependencies via the default constructor.
     */
    @Override
    public DreamTeamFragment get() {
        // The fragment is created by its public no-argument constructor, and its fields are filled
        // before it is handed out.
        DreamTeamFragment result = new DreamTeamFragment();
        injectMembers(result);
        return result;
    }

}
