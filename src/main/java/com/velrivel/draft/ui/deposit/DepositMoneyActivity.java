/*
 * Hosts DepositMoneyFragment in a single container and builds the intents that open it. Each
 * newIntent overload packs a DepositMoney built from one kind of input (a contest, an amount, a
 * promotion offer or a toolbar action) under DEPOSIT_AMOUNT, with optional flags for hiding back
 * and for coming from sign-in. onCreate adds the fragment from the launching intent or recovers
 * the restored one, back presses go to that fragment, and obtainGraph extends the application
 * graph with DepositMoneyModule, which getSystemService hands out to lookups Injector recognises.
 */
package com.velrivel.draft.ui.deposit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;

import dagger.ObjectGraph;

public class DepositMoneyActivity extends BaseActivity {
    public static final String DEPOSIT_AMOUNT = "DepositMoney";
    public static final String FROM_SIGN_IN = "FromSignIn";
    /**
     * Put only by the toolbar-action overloads; the four-argument one also adds FROM_SIGN_IN.
     */
    public static final String HIDE_BACK = "HideBack";

    private ObjectGraph activityGraph;
    private DepositMoneyFragment fragment;

    public static void startActivity(Context context) {
        context.startActivity(newIntent(context));

        // The slide-in animation can only be overridden on an Activity; for other contexts the
        // override is skipped.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_fade_out_40);
        }
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DepositMoneyActivity.class);
        // A builder with nothing set still produces the extra, so every overload puts
        // DEPOSIT_AMOUNT.
        DepositMoney depositMoney = new DepositMoney.Builder().build();
        intent.putExtra(DEPOSIT_AMOUNT, depositMoney);
        return intent;
    }

    public static Intent newIntent(Context context, Contest contest) {
        Intent intent = new Intent(context, DepositMoneyActivity.class);
        DepositMoney depositMoney = new DepositMoney.Builder()
            .setContest(contest)
            .build();
        intent.putExtra(DEPOSIT_AMOUNT, depositMoney);
        return intent;
    }

    public static Intent newIntent(Context context, double amount) {
        Intent intent = new Intent(context, DepositMoneyActivity.class);
        DepositMoney depositMoney = new DepositMoney.Builder()
            .setAmount(amount)
            .build();
        intent.putExtra(DEPOSIT_AMOUNT, depositMoney);
        return intent;
    }

    public static Intent newIntent(Context context, String promotionOfferId) {
        Intent intent = new Intent(context, DepositMoneyActivity.class);
        DepositMoney depositMoney = new DepositMoney.Builder()
                                    .setPromotionOfferId(promotionOfferId)
                                    .build();
        intent.putExtra(DEPOSIT_AMOUNT, depositMoney);
        return intent;
    }

    public static Intent newIntent(Context context, Double amount, String promotionOfferId) {
        Intent intent = new Intent(context, DepositMoneyActivity.class);
        DepositMoney.Builder builder = new DepositMoney.Builder()
            .setPromotionOfferId(promotionOfferId);
        // A null amount leaves the amount unset on the builder instead of being unboxed, which
        // would throw a NullPointerException.
        if (amount != null) {
            builder.setAmount(amount);
        }
        DepositMoney depositMoney = builder.build();
        intent.putExtra(DEPOSIT_AMOUNT, depositMoney);
        return intent;
    }

    public static Intent newIntent(Context context, String toolbarAction, boolean hideBack) {
        Intent intent = new Intent(context, DepositMoneyActivity.class);
        DepositMoney depositMoney = new DepositMoney.Builder()
            .setToolbarAction(toolbarAction)
            .build();
        intent.putExtra(DEPOSIT_AMOUNT, depositMoney);
        intent.putExtra(HIDE_BACK, hideBack);
        return intent;
    }

    public static Intent newIntent(Context context, String toolbarAction, boolean hideBack, boolean fromSignIn) {
        // Builds on the three-argument overload so the toolbar action and the hide-back flag match
        // it exactly.
        Intent intent = newIntent(context, toolbarAction, hideBack);
        intent.putExtra(FROM_SIGN_IN, fromSignIn);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // On recreation the fragment manager restores the fragment, so it is not added again. The
        // field is then taken from the container.
        if (savedInstanceState == null) {
            fragment = DepositMoneyFragment.Companion.newInstance(getIntent());
            // commitNow applies the add at once, so the fragment is in the container before
            // onCreate returns.
            getSupportFragmentManager().beginTransaction()
                .add(com.velrivel.velrivel.R.id.fragment_container, fragment)
                .commitNow();
        } else {
            // The cast expects the container to hold a DepositMoneyFragment; a null result leaves
            // back presses to the default handling.
            fragment = (DepositMoneyFragment) getSupportFragmentManager()
                .findFragmentById(com.velrivel.velrivel.R.id.fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment found, the activity's own back handling runs.
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected ObjectGraph obtainGraph() {
        // The graph is built once and reused, so repeated calls return the same instance.
        if (activityGraph == null) {
            activityGraph = Injector.obtain(getApplicationContext()).plus(new DepositMoneyModule());
        }
        return activityGraph;
    }

    @Override
    public Object getSystemService(String name) {
        // Lookups Injector recognises get this activity's graph, which is only set once
        // obtainGraph has run.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }
}
