/*
 * Single-fragment host for the tickets list. Both newInstance overloads build the intent, and the
 * second also adds a TicketsFilter extra. On first creation, onCreate reads that extra back and
 * adds TicketsFragment with it.
 */
package com.velrivel.draft.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.fragments.TicketsFilter;
import com.velrivel.draft.ui.fragments.TicketsFragment;

/**
 * Hosts TicketsFragment: the user's tickets, or with a filter the tickets usable for one contest.
 * A ticket used to join sets RESULT_OK before the screen closes.
 */
public class TicketsActivity extends BaseActivity {

    private static final String FILTER_KEY = "TicketsActivity.Filter";

    public static Intent newInstance(Context context) {
        return new Intent(context, TicketsActivity.class);
    }

    public static Intent newInstance(Context context, TicketsFilter ticketsFilter) {
        return newInstance(context).putExtra(FILTER_KEY, ticketsFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // Without a filter the fragment shows all of the user's tickets.
        if (savedInstanceState == null) {
            // getParcelableExtra returns null when the screen was started through the one-argument
            // newInstance.
            TicketsFilter filter = getIntent().getParcelableExtra(FILTER_KEY);
            // On recreation the fragment manager brings the fragment back with its arguments, so
            // it is added only on first creation.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, TicketsFragment.newInstance(filter))
                    .commit();
        }
    }

    /**
     * Not listed in DraftModule's injects and has no injected fields.
     */
    @Override
    protected boolean shouldInject() {
        return false;
    }
}
