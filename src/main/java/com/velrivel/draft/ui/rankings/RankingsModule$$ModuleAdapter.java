/*
 * Registers the three provider methods of RankingsModule with Dagger 1's runtime graph and lists
 * the classes the module declares for members injection. getBindings adds one binding per provided
 * type, keyed by fully-qualified class name. The two bus bindings request the BusProvider binding
 * in attach and report it from getDependencies so the linker resolves it. On each get they call
 * the matching module method with that instance. Every binding is created with the singleton flag
 * false, so each get reaches the module method again.
 */
package com.velrivel.draft.ui.rankings;

import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.ui.BusProvider;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link com.velrivel.draft.ui.rankings.RankingsModule}.
 */
public final class RankingsModule$$ModuleAdapter extends ModuleAdapter<RankingsModule> {
    private static final String[] INJECTS = {
            "members/com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment",
            "members/com.velrivel.draft.ui.rankings.bulkentry.AutoDraftLayout",
            "members/com.velrivel.draft.ui.widgets.QueueRosterButton",
            "members/com.velrivel.draft.ui.rankings.RankingsFragment",
            "members/com.velrivel.draft.ui.rankings.RankingsTabLayout",
            "members/com.velrivel.draft.ui.rankings.players.RankingsPlayersFragment",
            "members/com.velrivel.draft.ui.rankings.queue.RankingsPlayersQueueFragment",
            "members/com.velrivel.draft.ui.rankings.queue.RankingsSubmitContainerFragment",
            "members/com.velrivel.draft.ui.widgets.PlayerPoolItemLayout",
            "members/com.velrivel.draft.support.PlayersQueueBus",
            "members/com.velrivel.draft.support.PickBus",
            "members/com.velrivel.draft.ui.widgets.RosterButton",
            "members/com.velrivel.draft.ui.widgets.SortPlayerItemLayout",
            "members/com.velrivel.draft.ui.player.PlayerCardSwiper",
            "members/com.velrivel.draft.ui.player.PlayerCardView",
            "members/com.velrivel.draft.ui.player.DraftingTimer",
            "members/com.velrivel.draft.ui.player.DraftPlayerButtons",
            "members/com.velrivel.draft.ui.player.AddRemovePlayerButtons",
            "members/com.velrivel.draft.ui.rankings.limits.PositionLimitsFragment",
            "members/com.velrivel.draft.ui.rankings.limits.SlotLimitItemView",
            "members/com.velrivel.draft.ui.rankings.RankingsPlayerCardSwiper",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public RankingsModule$$ModuleAdapter() {
        // Arguments in order: module class, injectable types, static injections, overrides false,
        // includes, complete true, library false.
        super(RankingsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }

    @Override
    public void getBindings(BindingsGroup map, RankingsModule module) {
        // Provision keys are bare class names, unlike the members/ keys above, because they name
        // values handed out rather than objects to fill.
        map.contributeProvidesBinding("com.velrivel.draft.support.PlayersQueueBus",
                new ProvidePlayersQueueBusProvidesAdapter(module));
        map.contributeProvidesBinding("com.velrivel.draft.support.PickBus",
                new ProvidePickBusProvidesAdapter(module));
        map.contributeProvidesBinding("com.velrivel.draft.ui.rankings.RankingsPayload",
                new ProvidePayloadProvidesAdapter(module));
    }

    /**
     * A {@code Binding<RankingsPayload>} which was declared with the
     * {@code @Provides} annotation in {@link RankingsModule}.
     */
    public static final class ProvidePayloadProvidesAdapter extends ProvidesBinding<RankingsPayload> {
        /**
         * The module instance given to getBindings, which holds the activity whose payload is
         * returned.
         */
        private final RankingsModule module;

        public ProvidePayloadProvidesAdapter(RankingsModule module) {
            // The key, the singleton flag false, and the module class and method name that
            // identify where this binding is declared.
            super("com.velrivel.draft.ui.rankings.RankingsPayload", false, "com.velrivel.draft.ui.rankings.RankingsModule", "providePayload");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public RankingsPayload get() {
            // Returns whatever the activity's payload field holds at the moment of the call, so it
            // is null if called before onCreate assigns it.
            return module.providePayload();
        }
    }

    /**
     * A {@code Binding<PickBus>} which was declared with the
     * {@code @Provides} annotation in {@link RankingsModule}.
     */
    public static final class ProvidePickBusProvidesAdapter extends ProvidesBinding<PickBus> {
        private final RankingsModule module;
        /**
         * Null until attach runs; get depends on attach having been called first.
         */
        private Binding<BusProvider> provider;

        public ProvidePickBusProvidesAdapter(RankingsModule module) {
            super("com.velrivel.draft.support.PickBus", false, "com.velrivel.draft.ui.rankings.RankingsModule", "providePickBus");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // RankingsModule does not provide BusProvider itself, so this key must be satisfied by
            // the graph the module is added to.
            provider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", RankingsModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Listed as a provision dependency, not a members-injection one, because get consumes
            // it as a method argument.
            getBindings.add(provider);
        }

        @Override
        public PickBus get() {
            // Fetches BusProvider on every call and lets the module choose the pick bus by the
            // activity's current slate id.
            return module.providePickBus(provider.get());
        }
    }

    /**
     * A {@code Binding<PlayersQueueBus>} which was declared with the
     * {@code @Provides} annotation in {@link RankingsModule}.
     */
    public static final class ProvidePlayersQueueBusProvidesAdapter extends ProvidesBinding<PlayersQueueBus> {
        private final RankingsModule module;
        private Binding<BusProvider> provider;

        public ProvidePlayersQueueBusProvidesAdapter(RankingsModule module) {
            super("com.velrivel.draft.support.PlayersQueueBus", false, "com.velrivel.draft.ui.rankings.RankingsModule", "providePlayersQueueBus");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // The same BusProvider lookup as the pick-bus adapter, requested on behalf of
            // RankingsModule.
            provider = (Binding<BusProvider>) linker.requestBinding("com.velrivel.draft.ui.BusProvider", RankingsModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(provider);
        }

        @Override
        public PlayersQueueBus get() {
            // Resolves the queue bus the same way as the pick bus, by the activity's current slate
            // id.
            return module.providePlayersQueueBus(provider.get());
        }
    }
}
