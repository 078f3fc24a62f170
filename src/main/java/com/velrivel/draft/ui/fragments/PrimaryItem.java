/*
 * Lets a pager page act when it is brought to the front.
 */
package com.velrivel.draft.ui.fragments;

/**
 * A pager page told when it becomes the shown page.
 */
public interface PrimaryItem {
    void onPrimary();
}
