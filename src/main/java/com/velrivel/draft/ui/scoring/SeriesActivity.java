/*
 * Hosts a SeriesFragment for one series; newIntent stores the id under the "seriesId" extra, and
 * onCreate reads it back from the launching intent.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.BaseActivity;

public class SeriesActivity extends BaseActivity {

    public static Intent newIntent(Context context, String seasonLongContestId) {
        return new Intent(context, SeriesActivity.class)
                .putExtra("seriesId", seasonLongContestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the existing one, and replacing it would discard that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.velrivel.velrivel.R.id.fragment_container, SeriesFragment
                            .newInstance(getIntent().getStringExtra("seriesId")))
                    .commit();
        }
    }
}
