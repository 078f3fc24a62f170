/*
 * Custom view with a draft-player button, a loading spinner and a favorite toggle, implementing
 * IDraftPlayerButton for DraftPlayerButtonsPresenter. The presenter gets the injected data
 * manager, bus provider and clock. It calls back into the setters here to style the button and
 * favorite icon, show errors, dialogs or loading, and start activities. bind forwards the model
 * and arms a one-shot click subscription. Detaching releases that subscription and tells the
 * presenter it is destroyed.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.SpannableStringBuilder;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.velrivel.draft.R;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscription;

import timber.log.Timber;

public class DraftPlayerButtons extends ConstraintLayout implements IDraftPlayerButton {
    @BindView(R.id.draft_player_text)
    TextView draftPlayer;
    @BindView(R.id.loading)
    ProgressBar loadingIndicator;
    @BindView(R.id.draft_player_button_container)
    FrameLayout buttonContainer;
    @BindView(R.id.favorite_image)
    ImageView favorite;
    @BindView(R.id.favorite_constraint_layout)
    ConstraintLayout favoriteConstraintLayout;
    /**
     * Favorite icon tints: white when active, white40 when inactive.
     */
    @BindColor(R.color.white)
    int activeColor;
    @BindColor(R.color.white40)
    int inactiveColor;

    @Inject
    DraftsDataManager draftsDataManager;
    @Inject
    Provider<PlayersQueueBus> playersQueueBus;
    @Inject
    Clock clock;
    private DraftPlayerButtonsPresenter presenter;
    /**
     * Click subscription set up in bind; it fires at most once, so the button accepts one click
     * per bind.
     */
    private Subscription clickSub;

    /**
     * Inflation comes before ButterKnife binding, and injection comes before presenter creation
     * because the presenter takes the injected fields.
     */
    public DraftPlayerButtons(Context context) {
        super(context);
        inflate(context, R.layout.layout_draft_player_buttons, this);
        ButterKnife.bind(this);
        Injector.obtain(context).inject(this);

        presenter = new DraftPlayerButtonsPresenter(draftsDataManager, playersQueueBus, clock, this);
        this.favoriteConstraintLayout.setOnClickListener(view -> {
            presenter.onFavoriteClicked();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the click subscription and the presenter before calling super, so nothing fires
        // into a detached view.
        SubscriptionHelper.unsubscribe(clickSub);
        clickSub = null;
        presenter.onDestroyed();
        super.onDetachedFromWindow();
    }

    @Override
    public void hidePlayerButton() {
        buttonContainer.setVisibility(GONE);
    }

    @Override
    public void hideFvaoriteButton() {
        favoriteConstraintLayout.setVisibility(GONE);

        // With the favorite gone, the text's start margin is set to 0 by cloning this layout's
        // constraints, editing them and applying them back.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.setMargin(draftPlayer.getId(), ConstraintSet.START, 0);
        set.applyTo(this);
    }

    @Override
    public void setFavoriteBackground(Drawable background) {
        favoriteConstraintLayout.setBackground(background);
    }

    @Override
    public void setFavoriteIcon(int icon) {
        favorite.setImageResource(icon);
    }

    @Override
    public void setFavoriteColorInactive() {
        favorite.setColorFilter(inactiveColor);
    }

    @Override
    public void setFavoriteColorActive() {
        favorite.setColorFilter(activeColor);
    }

    @Override
    public void setDraftPlayerBackground(Drawable background) {
        buttonContainer.setBackground(background);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void setDraftPlayerText(SpannableStringBuilder text) {
        // Lines equal newlines plus one, so "Draft\nPlayer" gives 2 lines; text is dereferenced
        // directly, so callers must pass non-null text.
        int linesCount = text.length() - (text.toString().replaceAll("\n", "")).length();
        linesCount++;
        draftPlayer.setLines(linesCount);
        draftPlayer.setText(text);
    }

    /**
     * The message goes to the nearest ancestor implementing DraftHandler; with none, the message
     * is dropped.
     */
    @Override
    public void showError(String errorMessage) {
        ViewParent view = getParent();
        while (view != null) {
            if (view instanceof DraftHandler) {
                ((DraftHandler) view).onError(errorMessage);
                break;
            }

            view = view.getParent();
        }
    }

    public void bind(PlayerCardModel model) {
        presenter.bind(model);
        // Replaces any earlier click subscription. take(1) means a second tap is ignored until
        // bind runs again, and errors are logged through Timber.
        SubscriptionHelper.unsubscribe(clickSub);
        clickSub = RxView.clicks(draftPlayer).take(1).subscribe(v -> {
            presenter.onClickListenerFactory();
        }, Timber::e);
    }

    @Override
    public void navigateTo(Intent intent) {
        this.getContext().startActivity(intent);
    }

    @Override
    public void showModal(MaterialDialog.Builder builder) {
        builder.show();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // The spinner and text are never shown together: loading hides the text, and finishing
        // hides the spinner.
        draftPlayer.setVisibility(isLoading ? GONE : VISIBLE);
        loadingIndicator.setVisibility(isLoading ? VISIBLE : GONE);
    }

}
