package com.velrivel.draft.ui.rankings;

import com.velrivel.draft.models.User;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RankingsTabLayout>} implementation which performs
 * members injection of the {@code @Inject} annotated fields of
 * {@code RankingsTabLayout}.
 */
public final class RankingsTabLayout$$InjectAdapter
        extends Binding<RankingsTabLayout> {
    /**
     * One binding per injected field in RankingsTabLayout.
     */
    private Binding<User> user;
    private Binding<PlayersQueueBus> playersQueueBus;
    private Binding<RankingsBus> rankingsBus;
    private Binding<PickBus> pickBus;

    /**
     * Creates a new binding to {@link RankingsTabLayout}
     * member injections.
     */
    public RankingsTabLayout$$InjectAdapter() {
        // No provision key, only a members key, since the view is built by the framework and then
        // injected.
        super(null, "members/com.velrivel.draft.ui.rankings.RankingsTabLayout", false, RankingsTabLayout.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Each key names the field's type; a missing binding in the graph makes linking fail.
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", RankingsTabLayout.class, getClass().getClassLoader());
        playersQueueBus = (Binding<PlayersQueueBus>) linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", RankingsTabLayout.class, getClass().getClassLoader());
        rankingsBus = (Binding<RankingsBus>) linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsTabLayout.class, getClass().getClassLoader());
        pickBus = (Binding<PickBus>) linker.requestBinding("com.velrivel.draft.support.PickBus", RankingsTabLayout.class, getClass().getClassLoader());
    }

    /**
     * Collects the dependencies of {@link RankingsTabLayout}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        // Added as member-injection dependencies, so they are linked before injectMembers runs.
        injectMembersBindings.add(user);
        injectMembersBindings.add(playersQueueBus);
        injectMembersBindings.add(rankingsBus);
        injectMembersBindings.add(pickBus);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Binding<RankingsTabLayout>}.
     */
    @Override
    public void injectMembers(RankingsTabLayout object) {
        // Assignments go straight to package-private fields, so those fields cannot become
        // private.
        object.user = user.get();
        object.playersQueueBus = playersQueueBus.get();
        object.rankingsBus = rankingsBus.get();
        object.pickBus = pickBus.get();
    }

}
