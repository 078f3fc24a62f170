/*
 * Supplies HomeAdapter instances to a Dagger object graph. attach looks up the bindings for User
 * and for Comparator<OrderableModel> by their key strings, and getDependencies reports both so the
 * graph can link them. get then builds a new adapter from their current values, so attach must run
 * before get, since get reads the two fields that attach fills.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.OrderableModel;
import com.velrivel.draft.models.User;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Comparator;
import java.util.Set;

/**
 * Factory for {@link HomeAdapter} used by Dagger
 */
public final class HomeAdapter$$InjectAdapter extends Binding<HomeAdapter> {
    private Binding<User> user;
    private Binding<Comparator<OrderableModel>> comparator;

    public HomeAdapter$$InjectAdapter() {
        super("com.velrivel.draft.support.HomeAdapter", "members/com.velrivel.draft.support.HomeAdapter", false, HomeAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("com.velrivel.draft.models.User", HomeAdapter.class, getClass().getClassLoader());
        // The key string must match the full generic type, type argument included, for the linker
        // to find the comparator binding.
        comparator = (Binding<Comparator<OrderableModel>>) linker.requestBinding("java.util.Comparator<com.velrivel.draft.models.OrderableModel>", HomeAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(user);
        getBindings.add(comparator);
    }

    @Override
    public HomeAdapter get() {
        return new HomeAdapter(user.get(), comparator.get());
    }
}
