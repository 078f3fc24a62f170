/*
 * Shows the static welcome layout used as the first onboarding page. newInstance takes no
 * arguments, and the fragment only inflates fragment_welcome without attaching it, leaving that to
 * the container.
 */
package com.velrivel.draft.ui.onboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.fragments.BaseFragment;

public class WelcomeFragment extends BaseFragment {
    public static Fragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }
}
