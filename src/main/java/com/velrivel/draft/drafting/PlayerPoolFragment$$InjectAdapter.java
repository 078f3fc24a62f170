/*
 * Dagger members-injection binding for PlayerPoolFragment. attach asks the Linker for one binding
 * per injected field, plus a members binding for BaseFragment. getDependencies reports every one
 * of them as a members-injection dependency. get builds a fragment with the no-arg constructor and
 * passes it to injectMembers. injectMembers copies each binding's value into the fragment's
 * package-private fields and then lets the BaseFragment binding fill the inherited fields. The
 * binding fields are only set inside attach, so attach must run before get or injectMembers.
 */
package com.velrivel.draft.drafting;

import android.view.inputmethod.InputMethodManager;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.PlayersAdapter;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.fragments.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for PlayerPoolFragment.
 */
public final class PlayerPoolFragment$$InjectAdapter extends Binding<PlayerPoolFragment> {
    private Binding<Api> api;
    private Binding<User> user;
    private Binding<Clock> clock;
    private Binding<DraftingBus> draftingBus;
    private Binding<BusProvider> busProvider;
    private Binding<DraftingManager> draftingManager;
    private Binding<PlayersAdapter> adapter;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<ConfigurationManager> configurationManager;
    /**
     * Requested under the same BusProvider key as busProvider, so both fields are filled through a
     * binding for that one key.
     */
    private Binding<BusProvider> queuePlayerBus;
    private Binding<SportResourceProvider> sportResourceProvider;
    private Binding<RosterHelper> rosterHelper;
    private Binding<InputMethodManager> inputMethodManager;
    private Binding<BaseFragment> supertype;

    public PlayerPoolFragment$$InjectAdapter() {
        // The provide key is the plain class name and the members key adds the "members/" prefix.
        // false marks the binding as not a singleton, so each get call builds a new fragment.
        super("com.velrivel.draft.drafting.PlayerPoolFragment", "members/com.velrivel.draft.drafting.PlayerPoolFragment", false, PlayerPoolFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Each request names its dependency by fully qualified key, names PlayerPoolFragment as
        // the requiring class, and uses this adapter's class loader to resolve it.
        api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", PlayerPoolFragment.class, getClass().getClassLoader());
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", PlayerPoolFragment.class, getClass().getClassLoader());
        clock = (Binding<Clock>) linker.requestBinding("com.velrivel.draft.support.Clock", PlayerPoolFragment.class, getClass().getClassLoader());
        draftingBus = (Binding<DraftingBus>) linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", PlayerPoolFragment.class, getClass().getClassLoader());
        busProvider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", PlayerPoolFragment.class, getClass().getClassLoader());
        draftingManager = (Binding<DraftingManager>) linker.requestBinding("com.velrivel.draft.drafting.DraftingManager", PlayerPoolFragment.class, getClass().getClassLoader());
        adapter = (Binding<PlayersAdapter>) linker.requestBinding("com.velrivel.draft.support.PlayersAdapter", PlayerPoolFragment.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", PlayerPoolFragment.class, getClass().getClassLoader());
        configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", PlayerPoolFragment.class, getClass().getClassLoader());
        queuePlayerBus = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", PlayerPoolFragment.class, getClass().getClassLoader());
        sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", PlayerPoolFragment.class, getClass().getClassLoader());
        rosterHelper = (Binding<RosterHelper>) linker.requestBinding("com.velrivel.draft.models.RosterHelper", PlayerPoolFragment.class, getClass().getClassLoader());
        inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", PlayerPoolFragment.class, getClass().getClassLoader());
        // Uses the "members/" key so it resolves BaseFragment's field injection rather than a
        // provider of BaseFragment. The two extra flags are passed only on this request.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", PlayerPoolFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies at run time.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is field-injected and the fragment is built with its no-arg
        // constructor, so all bindings go into injectMembersBindings and getBindings is left
        // untouched.
        injectMembersBindings.add(api);
        injectMembersBindings.add(user);
        injectMembersBindings.add(clock);
        injectMembersBindings.add(draftingBus);
        injectMembersBindings.add(busProvider);
        injectMembersBindings.add(draftingManager);
        injectMembersBindings.add(adapter);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(configurationManager);
        injectMembersBindings.add(queuePlayerBus);
        injectMembersBindings.add(sportResourceProvider);
        injectMembersBindings.add(rosterHelper);
        injectMembersBindings.add(inputMethodManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the created instance, injecting its dependencies.
     */
    @Override
    public PlayerPoolFragment get() {
        // Relies on the fragment's public empty constructor.
        PlayerPoolFragment result = new PlayerPoolFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the dependencies into an existing instance.
     */
    @Override
    public void injectMembers(PlayerPoolFragment object) {
        // Each get() call asks its binding for the current value; the fields are package-private,
        // which lets this adapter in the same package assign them directly.
        object.api = api.get();
        object.user = user.get();
        object.clock = clock.get();
        object.draftingBus = draftingBus.get();
        object.busProvider = busProvider.get();
        object.draftingManager = draftingManager.get();
        object.adapter = adapter.get();
        object.analyticsManager = analyticsManager.get();
        object.configurationManager = configurationManager.get();
        object.queuePlayerBus = queuePlayerBus.get();
        object.sportResourceProvider = sportResourceProvider.get();
        object.rosterHelper = rosterHelper.get();
        object.inputMethodManager = inputMethodManager.get();
        // Runs after the subclass fields are assigned, so BaseFragment's injected fields are
        // filled last.
        supertype.injectMembers(object);
    }
}
