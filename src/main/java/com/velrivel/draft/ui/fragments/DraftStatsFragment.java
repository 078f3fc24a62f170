package com.velrivel.draft.ui.fragments;

/**
 * Listed in DraftModule's injects; nothing in the app shows it.
 */
public class DraftStatsFragment extends BaseFragment {
}
