/*
 * A Dagger binding for PusherBuilder. attach asks the linker for the SharedPreferences binding,
 * getDependencies reports it, and get constructs a new PusherBuilder with the resolved preferences
 * on each call. attach has to run before get.
 */
package com.velrivel.draft.support;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PusherBuilder$$InjectAdapter extends Binding<PusherBuilder> {
    public PusherBuilder$$InjectAdapter() {
        super("com.velrivel.draft.support.PusherBuilder", "members/com.velrivel.draft.support.PusherBuilder", false, PusherBuilder.class);
    }

    private Binding<SharedPreferences> sharedPreferences;

    @Override
    public void attach(Linker linker) {
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PusherBuilder.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectMembers, Set<Binding<?>> injectFields) {
        injectMembers.add(sharedPreferences);
    }

    @Override
    public PusherBuilder get() {
        return new PusherBuilder(sharedPreferences.get());
    }
}
