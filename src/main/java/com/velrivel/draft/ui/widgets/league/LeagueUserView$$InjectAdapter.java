/*
 * Dagger binding that fills LeagueUserView's injected User field. attach looks up the User binding
 * through the linker, getDependencies reports it as a members-injection dependency, and
 * injectMembers copies its current value into the view. attach must run before injectMembers, or
 * the user binding is still null.
 */
package com.velrivel.draft.ui.widgets.league;

import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LeagueUserView$$InjectAdapter extends Binding<LeagueUserView> {
    private Binding<User> user;

    public LeagueUserView$$InjectAdapter() {
        super(null, "members/com.velrivel.draft.ui.widgets.league.LeagueUserView", false, LeagueUserView.class);
    }

    @Override
    public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", LeagueUserView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(user);
    }

    @Override
    public void injectMembers(LeagueUserView object) {
        object.user = user.get();
    }
}
