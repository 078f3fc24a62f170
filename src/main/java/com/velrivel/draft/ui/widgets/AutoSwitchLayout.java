/*
 * Shows a switch that turns auto-draft on or off for the user's roster in the current draft. While
 * attached, it follows DraftingBus's draft stream, keeping the latest draft and roster id and
 * mirroring the roster's auto-pick flag onto the switch without firing the listener. User toggles
 * go through checkListener and send toggleAutoPick. Turning on asks for confirmation first and
 * turning off does not. An unsuccessful result or an error puts the switch back.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.requests.AutoPick;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

public class AutoSwitchLayout extends ConstraintLayout {

    @BindView(R.id.auto_switch)
    SwitchCompat switchCompat;

    @Inject
    User user;
    @Inject
    DraftingBus draftingBus;
    @Inject
    DraftsDataManager draftsDataManager;

    private Subscription subscription;
    private Subscription apiSub;
    private Draft draft;
    private String draftRosterId;

    private CompoundButton.OnCheckedChangeListener checkListener;

    public AutoSwitchLayout(Context context) {
        this(context, null);
    }

    public AutoSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before ButterKnife.bind so auto_switch exists to be found, and
        // injection supplies draftingBus before attach uses it.
        inflate(context, R.layout.layout_auto_switch, this);
        Injector.obtain(context).inject(this);
        ButterKnife.bind(this);

        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeToDraft();
        // The listener is kept in checkListener so setSwitchSilently and the draft subscriber can
        // remove it and put the same one back.
        switchCompat.setOnCheckedChangeListener(checkListener = (compoundButton, checked) -> {
            // The confirm dialog is not cancelable, so only yes or no closes it, and each path
            // either sends the request or unchecks the switch.
            if (checked) {
                // Verify change
                new MaterialDialog.Builder(getContext())
                    .title("ENTER AUTO-DRAFT MODE?")
                    .content("Picks will be automatically made from your queue first and pre-draft rankings second.\n\nPick notifications will be muted.")
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .cancelable(false)
                    .onPositive((materialDialog, dialogAction) -> {
                        // Send off api call
                        if (draftRosterId != null) {
                            // Dropping any earlier request means only the latest toggle's result
                            // can move the switch back.
                            SubscriptionHelper.unsubscribe(apiSub);
                            apiSub = draftsDataManager.toggleAutoPick(draft, draftRosterId, new AutoPick(true))
                                .subscribe(
                                    result -> {
                                        if (!result.isSuccess()) {
                                            setSwitchSilently(false);
                                        }
                                    },
                                    throwable -> setSwitchSilently(false)
                                );
                        } else {
                            // With no roster id from the draft stream there is nothing to send, so
                            // the switch goes back off.
                            setSwitchSilently(false);
                        }
                    })
                    .onNegative((materialDialog, dialogAction) -> setSwitchSilently(false))
                    .show();
            } else {
                // Send off api call
                SubscriptionHelper.unsubscribe(apiSub);
                // Turning off sends the request at once, and the switch returns to on if the
                // result is unsuccessful or errors.
                apiSub = draftsDataManager.toggleAutoPick(draft, draftRosterId, new AutoPick(false))
                    .subscribe(
                        result -> {
                            if (!result.isSuccess()) {
                                setSwitchSilently(true);
                            }
                        },
                        throwable -> setSwitchSilently(true)
                    );
            }
        });
    }

    /**
     * The listener is removed while setting, so a rollback does not reopen the dialog or send
     * another request, and then checkListener is restored.
     */
    private void setSwitchSilently(boolean value) {
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(value);
        switchCompat.setOnCheckedChangeListener(checkListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    private void subscribeToDraft() {
        // Dropping any earlier draft subscription keeps repeated attaches from leaving two
        // subscribers driving the switch.
        SubscriptionHelper.unsubscribe(subscription);
        // Errors are swallowed, and under RxJava an error ends the subscription, so the switch
        // stops syncing until the view is attached again.
        subscription = draftingBus.draft()
            .compose(DraftSchedulers.applyDefault())
            .subscribe(
                draft -> {
                    // Drafts that are neither drafting nor unfilled are skipped, leaving draft,
                    // draftRosterId and the switch unchanged.
                    if (!draft.isDrafting() && !draft.isUnfilled()) return;
                    this.draft = draft;
                    this.draftRosterId = draft.getDraftRoster(user).getId();
                    // Only a switch that differs from the roster's auto-pick flag is changed, with
                    // the listener off so the sync is not treated as a user toggle.
                    if (draft.getDraftRoster(user).isAutoPick()) {
                        if (!switchCompat.isChecked()) {
                            switchCompat.setOnCheckedChangeListener(null);
                            switchCompat.setChecked(true);
                            switchCompat.setOnCheckedChangeListener(checkListener);
                        }
                    } else if (switchCompat.isChecked()) {
                        switchCompat.setOnCheckedChangeListener(null);
                        switchCompat.setChecked(false);
                        switchCompat.setOnCheckedChangeListener(checkListener);
                    }
                },
                e -> {
                    // Errors are ignored
                }
            );
    }
}
