/*
 * Shared lifecycle for the app's fragments. Once the view exists, it binds annotated views and
 * injects the fragment from a graph extended with getModules. When the view goes, it unbinds the
 * views and destroys any dialog held in the dialog field. On destroy it hands the fragment to the
 * application's leak watcher when there is one and drops the graph; subclasses that override these
 * callbacks must call super.
 */
package com.velrivel.draft.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.Application;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.Injector;
import com.squareup.leakcanary.RefWatcher;

import dagger.ObjectGraph;

import java.util.Collections;
import java.util.List;

public abstract class BaseFragment extends Fragment
{
    private ObjectGraph fragmentGraph;
    private Unbinder unbinder;

    public MaterialDialog dialog = null;

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before injection, so both views and dependencies are ready when a
        // subclass's onViewCreated continues after super.
        unbinder = ButterKnife.bind(this, view);
        inject(Injector.obtain(getActivity()));
    }

    /**
     * Subclasses can override this to add extra modules; the default adds only a FragmentModule
     * for this fragment.
     */
    protected List<Object> getModules() {
        return Collections.singletonList((Object)new FragmentModule(this));
    }

    @CallSuper
    @Override public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
        if (dialog != null)
        {
            DialogHelper.INSTANCE.destroy(dialog);
            dialog = null;
        }
    }

    @CallSuper @Override public void onDestroy()
    {
        RefWatcher refWatcher = ((Application) getActivity().getApplication()).getRefWatcher();
        // The leak watcher may be absent, in which case watching is skipped.
        if(refWatcher != null)
            refWatcher.watch(this);

        this.fragmentGraph = null;
        super.onDestroy();
    }

    /** Inject this Fragment using the Dagger graph. */
    protected void inject(ObjectGraph objectGraph)
    {
        // Each call builds a new child graph from the graph passed in, and the fragment keeps only
        // the latest one.
        fragmentGraph = objectGraph.plus(getModules().toArray());
        fragmentGraph.inject(this);
    }

    /** The fragment's root view; throws when it has none (before onCreateView or after onDestroyView). */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /** Disables autofill within this component and children. For Android O+. */
    protected void disableAutoFill()
    {
        // Autofill flags exist only from Android O (API 26), so older versions return without
        // setting anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Applies to the whole activity window, not only to this fragment's views.
        getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
}
