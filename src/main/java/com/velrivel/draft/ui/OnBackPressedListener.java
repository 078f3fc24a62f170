package com.velrivel.draft.ui;

/**
 * Implementing fragments should return true if they handle the back button internally, else false.
 */
public interface OnBackPressedListener {
    /**
     * Notifies the fragment that the back button has been pressed
     *
     * @return true if the fragment knows how to handle the back press, else false
     */
    boolean onBackPressed();
}
