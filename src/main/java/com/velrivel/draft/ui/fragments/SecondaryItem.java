/*
 * Lets a pager page act when another page replaces it.
 */
package com.velrivel.draft.ui.fragments;

/**
 * A pager page told when another page is shown in its place.
 */
public interface SecondaryItem {
    void onSecondary();
}
