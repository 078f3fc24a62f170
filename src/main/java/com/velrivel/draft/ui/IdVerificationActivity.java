/*
 * Single-fragment host for identity verification. newIntent stores an IdVerification as an extra.
 * On first creation, onCreate reads it back and adds IdVerificationFragment with it into the
 * fragment_container of activity_fragment.
 */
package com.velrivel.draft.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.fragments.IdVerificationFragment;

/**
 * Hosts IdVerificationFragment (address form and ID scan). The fragment sets RESULT_OK once the
 * user is verified, so callers start this for a result.
 */
public class IdVerificationActivity extends BaseActivity {

    private static final String VERIFICATION_KEY = "IdVerificationActivity.Verification";

    public static Intent newIntent(Context context, IdVerification verification) {
        return new Intent(context, IdVerificationActivity.class)
                .putExtra(VERIFICATION_KEY, verification);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // After recreation the fragment manager restores the fragment itself, and adding it here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            IdVerification verification = getIntent().getParcelableExtra(VERIFICATION_KEY);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, IdVerificationFragment.newInstance(verification))
                    .commit();
        }
    }
}
