/*
 * Resolves and supplies the objects that TicketsFragment receives through field injection, using
 * Dagger's linker and binding types. The linker first calls attach, which looks up one binding for
 * each of the eight injected fields by its type-name key, plus a "members/" binding for
 * BaseLocationFragment. getDependencies then reports all nine bindings as members-injection
 * dependencies. After that, get or injectMembers may run: get builds a fresh fragment and fills
 * it, while injectMembers copies each binding's current value into the fragment's package-private
 * fields before handing the object to the supertype binding. Calling get or injectMembers before
 * attach leaves the binding fields null, so the first get() call on them throws.
 */
package com.velrivel.draft.ui.fragments;

import android.net.ConnectivityManager;

import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.TicketBus;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TicketsFragment$$InjectAdapter extends Binding<TicketsFragment> {
    private Binding<ISessionManager> sessionManager;
    private Binding<TicketsAdapter> ticketsAdapter;
    private Binding<TicketBus> ticketBus;
    private Binding<ConfigurationManager> configurationManager;
    private Binding<DraftsDataManager> draftsDataManager;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<AddressProvider> addressProvider;
    private Binding<ConnectivityManager> connectivityManager;
    private Binding<BaseLocationFragment> supertype;

    public TicketsFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key under the "members/" prefix, false so
        // the binding is not a singleton (each get() builds a new fragment), and the class that
        // requires the binding.
        super("com.velrivel.draft.ui.fragments.TicketsFragment", "members/com.velrivel.draft.ui.fragments.TicketsFragment", false, TicketsFragment.class);
    }

    @Override public void attach(Linker linker) {
        sessionManager = (Binding<ISessionManager>) linker.requestBinding("com.velrivel.draft.support.ISessionManager", TicketsFragment.class, getClass().getClassLoader());
        ticketsAdapter = (Binding<TicketsAdapter>) linker.requestBinding("com.velrivel.draft.ui.fragments.TicketsAdapter", TicketsFragment.class, getClass().getClassLoader());
        ticketBus = (Binding<TicketBus>) linker.requestBinding("com.velrivel.draft.support.TicketBus", TicketsFragment.class, getClass().getClassLoader());
        configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", TicketsFragment.class, getClass().getClassLoader());
        draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", TicketsFragment.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", TicketsFragment.class, getClass().getClassLoader());
        addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", TicketsFragment.class, getClass().getClassLoader());
        connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", TicketsFragment.class, getClass().getClassLoader());
        // The "members/" key asks for BaseLocationFragment's field-injection binding rather than a
        // provider of instances, so the superclass's own @Inject fields can be filled through this
        // adapter.
        supertype = (Binding<BaseLocationFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", TicketsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * getBindings stays empty because the fragment is built with its no-argument constructor.
     * Every dependency, including the supertype, is needed only for members injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sessionManager);
        injectMembersBindings.add(ticketsAdapter);
        injectMembersBindings.add(ticketBus);
        injectMembersBindings.add(configurationManager);
        injectMembersBindings.add(draftsDataManager);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(addressProvider);
        injectMembersBindings.add(connectivityManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Each call returns a new instance, since the binding is not a singleton.
     */
    @Override public TicketsFragment get() {
        TicketsFragment result = new TicketsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * This class's fields are assigned first. The supertype binding runs last and fills the fields
     * declared on BaseLocationFragment.
     */
    @Override public void injectMembers(TicketsFragment object) {
        object.sessionManager = sessionManager.get();
        object.ticketsAdapter = ticketsAdapter.get();
        object.ticketBus = ticketBus.get();
        object.configurationManager = configurationManager.get();
        object.draftsDataManager = draftsDataManager.get();
        object.analyticsManager = analyticsManager.get();
        object.addressProvider = addressProvider.get();
        object.connectivityManager = connectivityManager.get();
        supertype.injectMembers(object);
    }
}
