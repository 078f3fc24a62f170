/*
 * Injects each bottom sheet in onViewCreated from its activity's graph plus a FragmentModule for
 * the sheet, so injected fields are null until then.
 */
package com.velrivel.draft.ui.fragments;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import com.velrivel.draft.support.Injector;

/**
 * Base of the bottom sheets: like BaseFragment, it injects the sheet from its activity's graph
 * once the view exists.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overrides must call this, as the @CallSuper lint check asks, or their fields stay unset.
        Injector.obtain(getActivity()).plus(new FragmentModule(this)).inject(this);
    }
}
