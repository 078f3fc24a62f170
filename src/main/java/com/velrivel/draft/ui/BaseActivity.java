/*
 * Common base for activities. In onCreate it injects the activity from its object graph unless
 * shouldInject says otherwise. setContentView also binds views, and getSystemService serves the
 * graph to Injector lookups made through this activity.
 */
package com.velrivel.draft.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrivel.draft.support.Injector;

import butterknife.ButterKnife;

import dagger.ObjectGraph;

/**
 * Base of the app's activities: injects the activity from its graph before the content is set.
 * Subclasses that extend the graph override obtainGraph, or inject themselves and return false
 * from shouldInject.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, which restores saved fragments, so those
        // fragments already find the activity's injected fields.
        if (shouldInject()) {
            obtainGraph().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the activity's views (its ButterKnife binding, where it has one) once the content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views can only be found once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    /**
     * Hands the activity's graph to what injects itself through it (Injector.obtain(activity)).
     */
    @Override
    public Object getSystemService(String name) {
        if (Injector.matches(name)) {
            return obtainGraph();
        }
        return super.getSystemService(name);
    }

    /**
     * The application graph; it is asked through the application context, so an activity that
     * answers the injector's name itself is not asked before its own graph exists.
     */
    protected ObjectGraph obtainGraph() {
        return Injector.obtain(getApplicationContext());
    }

    protected boolean shouldInject() {
        return true;
    }
}
