/*
 * Lets hosted screens get a shared presenter from their parent.
 */
package com.velrivel.draft.ui.swap.mass;

/**
 * A screen that owns a presenter and shares it with the screens it hosts, which look it up on
 * their parent fragment or activity.
 */
public interface PresenterProvider<T> {
    T getPresenter();
}
