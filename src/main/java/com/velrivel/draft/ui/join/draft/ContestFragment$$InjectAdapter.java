/*
 * Dagger members-injection binding for ContestFragment. attach asks the Linker for one binding per
 * injected field, plus the members binding of BaseLocationFragment. getDependencies reports all of
 * them as members-injection dependencies so the object graph can link and validate them. get and
 * injectMembers then copy one instance from each binding into the fragment's package-visible
 * fields and hand the object to the supertype binding for inherited members. attach must run
 * before get or injectMembers, because every binding field stays null until then.
 */
package com.velrivel.draft.ui.join.draft;

import android.net.ConnectivityManager;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ConnectionManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TicketBus;
import com.velrivel.draft.support.TicketHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects the members of {@code ContestFragment},
 * delegating to the supertype binding for the members-injection of the class' superclass.
 */
public final class ContestFragment$$InjectAdapter extends Binding<ContestFragment> {

    /**
     * Members binding of BaseLocationFragment, used only to fill fields declared in the
     * superclass; it supplies no instance of its own.
     */
    private Binding<BaseLocationFragment> supertype;

    private Binding<DraftHelper> draftHelper;
    private Binding<ContestHelper> contestHelper;
    private Binding<SportResourceProvider> sportResourceProvider;
    private Binding<ConfigurationManager> configurationManager;
    private Binding<DraftsDataManager> draftsDataManager;
    private Binding<User> user;
    private Binding<Api> api;
    private Binding<ImageLoader> imageLoader;
    private Binding<TicketHelper> ticketHelper;
    private Binding<TicketBus> ticketBus;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<AddressProvider> addressProvider;
    private Binding<ConnectivityManager> connectivityManager;
    private Binding<ConnectionManager> connectionManager;

    /**
     * Passes the provide key, the "members/" key used for members-only injection, false so the
     * binding is not a singleton, and ContestFragment.class as the object reported as requiring
     * it.
     */
    public ContestFragment$$InjectAdapter() {
        super("com.velrivel.draft.ui.join.draft.ContestFragment",
                "members/com.velrivel.draft.ui.join.draft.ContestFragment",
                false, ContestFragment.class);
    }

    /**
     * Used internally to link bindings/provider together.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Every request names ContestFragment as the requester and uses this adapter's class
        // loader. A key with no binding in the graph is reported against ContestFragment when the
        // Linker resolves it.
        draftHelper = (Binding<DraftHelper>) linker.requestBinding("com.velrivel.draft.support.DraftHelper", ContestFragment.class, getClass().getClassLoader());
        contestHelper = (Binding<ContestHelper>) linker.requestBinding("com.velrivel.draft.support.ContestHelper", ContestFragment.class, getClass().getClassLoader());
        sportResourceProvider = (Binding<SportResourceProvider>) linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", ContestFragment.class, getClass().getClassLoader());
        configurationManager = (Binding<ConfigurationManager>) linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", ContestFragment.class, getClass().getClassLoader());
        draftsDataManager = (Binding<DraftsDataManager>) linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", ContestFragment.class, getClass().getClassLoader());
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", ContestFragment.class, getClass().getClassLoader());
        api = (Binding<Api>) linker.requestBinding("com.velrivel.draft.api.Api", ContestFragment.class, getClass().getClassLoader());
        imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.velrivel.draft.support.ImageLoader", ContestFragment.class, getClass().getClassLoader());
        ticketHelper = (Binding<TicketHelper>) linker.requestBinding("com.velrivel.draft.support.TicketHelper", ContestFragment.class, getClass().getClassLoader());
        ticketBus = (Binding<TicketBus>) linker.requestBinding("com.velrivel.draft.support.TicketBus", ContestFragment.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", ContestFragment.class, getClass().getClassLoader());
        addressProvider = (Binding<AddressProvider>) linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", ContestFragment.class, getClass().getClassLoader());
        // The platform ConnectivityManager is requested by its plain class name like any app type,
        // so some module in the graph has to provide it.
        connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", ContestFragment.class, getClass().getClassLoader());
        connectionManager = (Binding<ConnectionManager>) linker.requestBinding("com.velrivel.draft.support.ConnectionManager", ContestFragment.class, getClass().getClassLoader());
        // The extra false/true arguments mean the superclass may have no injectable members, and
        // the binding is treated as a library binding. This lets the chain stop cleanly at a base
        // class with nothing to inject.
        supertype = (Binding<BaseLocationFragment>) linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", ContestFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything goes into injectMembersBindings and nothing into getBindings, since
        // ContestFragment is built with its no-arg constructor and needs no constructor arguments.
        injectMembersBindings.add(draftHelper);
        injectMembersBindings.add(contestHelper);
        injectMembersBindings.add(sportResourceProvider);
        injectMembersBindings.add(configurationManager);
        injectMembersBindings.add(draftsDataManager);
        injectMembersBindings.add(user);
        injectMembersBindings.add(api);
        injectMembersBindings.add(imageLoader);
        injectMembersBindings.add(ticketHelper);
        injectMembersBindings.add(ticketBus);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(addressProvider);
        injectMembersBindings.add(connectivityManager);
        injectMembersBindings.add(connectionManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Uses argument-less constructor.
     */
    @Override
    public ContestFragment get() {
        // Creates the fragment directly with no arguments Bundle. A fragment obtained this way has
        // no contest, draft or tournament id until arguments are set.
        ContestFragment result = new ContestFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns the fields in the same order as attach and getDependencies, then delegates to the
     * supertype. Inherited members are therefore filled after this class's own fields.
     */
    @Override
    public void injectMembers(ContestFragment object) {
        object.draftHelper = draftHelper.get();
        object.contestHelper = contestHelper.get();
        object.sportResourceProvider = sportResourceProvider.get();
        object.configurationManager = configurationManager.get();
        object.draftsDataManager = draftsDataManager.get();
        object.user = user.get();
        object.api = api.get();
        object.imageLoader = imageLoader.get();
        object.ticketHelper = ticketHelper.get();
        object.ticketBus = ticketBus.get();
        object.analyticsManager = analyticsManager.get();
        object.addressProvider = addressProvider.get();
        object.connectivityManager = connectivityManager.get();
        object.connectionManager = connectionManager.get();
        // Runs last, so superclass fields are set only after all of ContestFragment's own fields
        // are assigned.
        supertype.injectMembers(object);
    }

}
