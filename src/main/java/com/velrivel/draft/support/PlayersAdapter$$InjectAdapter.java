/*
 * A Dagger binding that supplies PlayersAdapter. attach asks the linker for the User binding, and
 * getDependencies reports that binding. get builds a new adapter from the resolved User on every
 * call. attach has to run before get, because user stays null until then.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayersAdapter$$InjectAdapter extends Binding<PlayersAdapter> {
    public PlayersAdapter$$InjectAdapter() {
        super("com.velrivel.draft.support.PlayersAdapter", "members/com.velrivel.draft.support.PlayersAdapter", false, com.velrivel.draft.support.PlayersAdapter.class);
    }

    private Binding<User> user;

    @Override
    public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", PlayersAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectMembers, Set<Binding<?>> injectFields) {
        // The User binding is the only dependency this binding reports.
        injectMembers.add(user);
    }

    @Override
    public com.velrivel.draft.support.PlayersAdapter get() {
        return new com.velrivel.draft.support.PlayersAdapter(user.get());
    }
}
