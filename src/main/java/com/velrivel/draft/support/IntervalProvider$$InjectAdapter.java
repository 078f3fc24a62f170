/*
 * Dagger binding for IntervalProvider. It has no dependencies, so it needs no attach step, and
 * each get call constructs a new provider.
 */
package com.velrivel.draft.support;

import dagger.internal.Binding;

/**
 * Factory for {@link IntervalProvider} used by Dagger
 */
public final class IntervalProvider$$InjectAdapter extends Binding<IntervalProvider> {
    public IntervalProvider$$InjectAdapter() {
        super("com.velrivel.draft.support.IntervalProvider", "members/com.velrivel.draft.support.IntervalProvider", false, IntervalProvider.class);
    }

    @Override
    public IntervalProvider get() {
        return new IntervalProvider();
    }
}
