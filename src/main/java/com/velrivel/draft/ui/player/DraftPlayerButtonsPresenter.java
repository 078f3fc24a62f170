/*
 * Decides what one player card's main button and favorite star show, and runs the draft,
 * nomination, swap or queue action when they are tapped. bind stores the PlayerCardModel and then
 * renders both controls, and every later method reads that model, so bind must run before any
 * click handler. option() reduces the model to a single DraftOption, and that value drives both
 * rendering (setDraftPlayer, setFavorite) and tap dispatch (onClickListenerFactory). Network calls
 * go through DraftsDataManager, with at most one held Subscription, which onDestroyed releases.
 * The PlayersQueueBus holds the queued bookings behind both the star and "slated for swap".
 */
package com.velrivel.draft.ui.player;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.SwapPlayerActivity;

import javax.inject.Provider;

import rx.Subscription;

public class DraftPlayerButtonsPresenter {
    /**
     * Filled in by getFavoriteInactiveBackground and getFavoriteActiveBackground on first use, and
     * null until then.
     */
    private Drawable favoriteBackgroundInactive;
    private Drawable favoriteBackgroundActive;

    /**
     * The button state for the current model, computed fresh by option() on each call.
     * RANKINGS_ONLY means the model has no draft.
     */
    private enum DraftOption {
        RANKINGS_ONLY, CAN_DRAFT, DRAFTED, NOT_MY_TURN, POSITION_FILLED, SWAP, CAN_NOMINATE
    }

    private final IDraftPlayerButton view;
    private final DraftsDataManager draftsDataManager;

    /**
     * Set by bind and null before it, so a click handler called before the first bind would throw.
     */
    private PlayerCardModel model;

    /**
     * The bus is fetched through the provider at each use rather than kept in a field.
     */
    private final Provider<PlayersQueueBus> playersQueueBusProvider;
    /**
     * Holds the single outstanding draft or nomination request. Each new request unsubscribes the
     * previous one first, so only the latest response updates the view.
     */
    private Subscription subscription;
    private Drawable draftPlayerDisabledBackground;
    private Drawable draftPlayerBackground;
    private Clock clock;

    public DraftPlayerButtonsPresenter(DraftsDataManager draftsDataManager, Provider<PlayersQueueBus> playersQueueBusProvider,
                                       Clock clock, IDraftPlayerButton view) {
        this.view = view;
        this.clock = clock;
        this.draftsDataManager = draftsDataManager;
        this.playersQueueBusProvider = playersQueueBusProvider;
    }

    /**
     * The model must be stored first, because both renderers call option() on it.
     */
    public void bind(PlayerCardModel model) {
        this.model = model;
        setDraftPlayer();
        setFavorite();
    }

    /**
     * Dispatches a tap by the current option, and DRAFTED, NOT_MY_TURN, POSITION_FILLED and
     * RANKINGS_ONLY do nothing. For SWAP, an already queued booking is ignored. Otherwise a
     * SWAP-type card with no pick is queued as the incoming player, and a non-SWAP card whose
     * booking is in my roster opens the swap screen.
     */
    void onClickListenerFactory(){
        switch (option()) {
            case CAN_DRAFT:
                onDraftPlayerClicked();
                break;
            case SWAP:
                if (!playersQueueBusProvider.get().isQueued(model.getBooking())) {
                    if (isPlayerAttemptingToSwapIn()) {
                        onSwapPlayerForClicked();
                        // Leaving the switch here keeps the roster check below from also running
                        // after the enqueue.
                        break;
                    }

                    if (isSwappablePlayerInRoster()) {
                        onPlayerSwapClicked();
                    }
                }
                break;
            case CAN_NOMINATE:
                onNominatePlayerClicked();
                break;
        }
    }

    void onDraftPlayerClicked() {
        draftPlayer(false);
    }

    private void onPlayerSwapClicked() {
        // Passes the draft id and the current pick, so the swap screen knows which pick is being
        // replaced.
        view.navigateTo(SwapPlayerActivity.newInstance(view.context(), model.getDraft().getId(), model.getPick()));
    }

    private void onNominatePlayerClicked() {
        nominatePlayer();
    }

    private void onSwapPlayerForClicked() {
        playersQueueBusProvider.get().enqueue(model.getBooking());
    }

    /**
     * force is false on a normal tap and true only when the user confirms the server's
     * confirmation dialog.
     */
    private void draftPlayer(boolean force) {
        SubscriptionHelper.unsubscribe(subscription);

        view.showLoading(true);
        subscription = draftsDataManager.draftPlayer(model.getMyRoster(), model.getBooking(), force)
                .compose(DraftSchedulers.applySingle())
                .map(apiResult -> {
                    if (apiResult.apiError() != null) {
                        throw apiResult.apiError();
                    }
                    return apiResult;
                })
                .subscribe(result -> {
                    view.showLoading(false);
                }, throwable -> {
                    view.showLoading(false);
                    if (throwable instanceof ApiError) {
                        ApiError error = (ApiError) throwable;
                        // Errors that need confirmation open a yes/no dialog whose yes button
                        // retries. Other API errors are shown as their formatted text.
                        if (error.isConfirmationRequired()) {
                            showApiErrorDialog(error);
                        } else {
                            view.showError(error.formatError());
                        }
                    } else {
                        // Any failure that is not an ApiError, such as a network failure, gets the
                        // generic message.
                        view.showError(view.context().getString(R.string.generic_unknown_network_error));
                    }
                });
    }

    /**
     * Follows the same flow as draftPlayer but has no force flag, and sends only the roster id and
     * booking id. A confirmed retry calls this method again with the same arguments.
     */
    private void nominatePlayer() {
        SubscriptionHelper.unsubscribe(subscription);

        view.showLoading(true);
        subscription = draftsDataManager.submitNomination(model.getMyRoster().getId(), model.getBooking().getId())
                .compose(DraftSchedulers.applySingle())
                .map(apiResult -> {
                    if (apiResult.apiError() != null) {
                        throw apiResult.apiError();
                    }
                    return apiResult;
                })
                .subscribe(result -> {
                    view.showLoading(false);
                    if (result.apiError() != null) {
                        showApiErrorDialog(result.apiError());
                    }
                }, throwable -> {
                    view.showLoading(false);
                    if (throwable instanceof ApiError) {
                        ApiError error = (ApiError) throwable;
                        if (error.isConfirmationRequired()) {
                            showApiErrorDialog(error);
                        } else {
                            view.showError(error.formatError());
                        }
                    } else {
                        view.showError(view.context().getString(R.string.generic_unknown_network_error));
                    }
                });
    }

    /**
     * The yes button re-nominates on an auction card and re-drafts with force true on any other
     * card type. The presenter builds the dialog and the view shows it.
     */
    private void showApiErrorDialog(ApiError error) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(view.context())
                .content(error.formattedMessage())
                .positiveText(R.string.yes)
                .positiveColorRes(R.color.error_red)
                .negativeText(R.string.no)
                .onPositive((materialDialog, dialogAction) -> {
                    if (model.getType() == Type.AUCTION) {
                        nominatePlayer();
                    } else {
                        draftPlayer(true);
                    }
                });

        view.showModal(builder);
    }

    /**
     * Unlike onClickListenerFactory, this does not check option() first.
     */
    public void onPlayerClicked() {
        // Behave as if user has clicked to draft player
        draftPlayer(false);
    }

    /**
     * Loaded once from the view's context, then reused.
     */
    public Drawable getFavoriteActiveBackground() {
        if (favoriteBackgroundActive == null) {
            favoriteBackgroundActive = ContextCompat.getDrawable(view.context(), R.drawable.round_favorite_background_active);
        }

        return favoriteBackgroundActive;
    }

    private Drawable getFavoriteInactiveBackground() {
        if (favoriteBackgroundInactive == null) {
            favoriteBackgroundInactive = ContextCompat.getDrawable(view.context(), R.drawable.round_favorite_background);
        }

        return favoriteBackgroundInactive;
    }

    /**
     * The star is hidden when the draft is showing results, or when the option is SWAP,
     * POSITION_FILLED or DRAFTED. Otherwise a queued booking shows a filled star on the active
     * background, and an unqueued one shows a hollow star on the inactive background.
     */
    private void setFavorite() {
        if (model.getDraft() != null && model.getDraft().isResults()) {
            view.hideFvaoriteButton();
            return;
        }

        switch (option()) {
            case SWAP:
            case POSITION_FILLED:
            case DRAFTED:
                view.hideFvaoriteButton();
                return;
            default:
                // continue on
                break;
        }

        if (playersQueueBusProvider.get().isQueued(model.getBooking())) {
            view.setFavoriteBackground(getFavoriteActiveBackground());
            view.setFavoriteIcon(R.drawable.star);
            view.setFavoriteColorActive();
        } else {
            view.setFavoriteBackground(getFavoriteInactiveBackground());
            view.setFavoriteIcon(R.drawable.star_hollow);
            view.setFavoriteColorInactive();
        }
    }

    /**
     * The first check covers the normal non-auction turn. For example, a started draft, no pick,
     * and the roster whose turn it is matching my roster gives CAN_DRAFT. The same case with the
     * position unavailable gives POSITION_FILLED.
     */
    private DraftOption option(){
        if(model.getDraft() == null){
            return DraftOption.RANKINGS_ONLY;
        }

        // Check to determine if the player can be added through the normal draft
        if (model.getPick() == null
                && model.getRostersTurn() != null
                && model.getMyRoster() != null
                && model.isDraftStarted()
                && model.getRostersTurn().getId().equals(model.getMyRoster().getId())
                && !model.getDraft().isAuction()) {
            if (!model.getPositionIsAvailable()) {
                return DraftOption.POSITION_FILLED;
            }
            return DraftOption.CAN_DRAFT;
        }

        // An auction card can nominate only when all of these hold: the draft's current event is a
        // player award, a nomination award or an auction start; drafting is on; the clock has
        // passed the draft time; and the current roster is mine. For example, with draft time
        // 1000, clock 1500, matching roster ids and no pick, the result is CAN_NOMINATE. In every
        // other case the card is DRAFTED if it has a pick and NOT_MY_TURN if it does not.
        if (model.getType() == Type.AUCTION) {
            if (((model.getDraft().isPlayerAwardedEvent()
                    || model.getDraft().isNominationAwardEvent()
                    || model.getDraft().isAuctionStartEvent())
                    && model.getDraft().isDrafting())
                    && model.getDraft().getDraftTime() != null) {
                if (clock.currentTimeMillis() > model.getDraft().getDraftTime().getTime()
                        && model.getMyRoster() != null
                        && model.getMyRoster().getId().equals(model.getDraft().getCurrentRosterId())) {
                    if (model.getPick() != null) {
                        return DraftOption.DRAFTED;
                    } else {
                        return DraftOption.CAN_NOMINATE;
                    }
                }
            }

            if (model.getPick() != null) {
                return DraftOption.DRAFTED;
            } else {
                return DraftOption.NOT_MY_TURN;
            }
        } else {
            // On a non-auction card outside my turn, an unpicked player with the position filled
            // gives POSITION_FILLED. An unpicked, never-drafted player gives SWAP on a SWAP card
            // and NOT_MY_TURN otherwise.
            if (!model.getPositionIsAvailable() && model.getPick() == null) {
                return DraftOption.POSITION_FILLED;
            }

            if (model.getPick() == null && !model.getWasPreviouslyDrafted()) {
                if (model.getType() == Type.SWAP) {
                    return DraftOption.SWAP;
                } else {
                    return DraftOption.NOT_MY_TURN;
                }
            }

            if (model.getPick() != null && model.getPick().isSwappable()) {
                return DraftOption.SWAP;
            }

            // This also covers a player with no pick who was previously drafted, as long as the
            // position is available.
            return DraftOption.DRAFTED;
        }
    }

    /**
     * True only for a non-SWAP card whose booking has a pick in my roster, which is the card that
     * opens the swap screen.
     */
    private boolean isSwappablePlayerInRoster() {
        return model.getType() != Type.SWAP && model.getMyRoster() != null
                && model.getMyRoster().getPick(model.getBooking().getId()) != null;
    }

    private boolean isPlayerAttemptingToSwapIn() {
        return model.getType() == Type.SWAP && model.getPick() == null;
    }

    /**
     * Within SWAP, a SWAP card that has a pick, or a DRAFT card whose booking is not in my roster,
     * renders as drafted on the gray background. A queued booking shows "slated for swap", and
     * anything else shows "swap". NOT_MY_TURN falls to the default case, which shows the draft or
     * nominate label on gray.
     */
    private void setDraftPlayer() {
        SpannableStringBuilder title;
        Drawable background;

        switch (option()) {
            case CAN_DRAFT:
                title = draftPlayer();
                background = draftPlayerBackground();
                break;
            case SWAP:
                if (model.getType() == Type.SWAP && model.getPick() != null) {
                    title = playerDrafted();
                    background = draftPlayerDisabled();
                } else if (model.getType() == Type.DRAFT
                        && model.getMyRoster() != null
                        && model.getMyRoster().getPick(model.getBooking().getId()) == null) {

                    title = playerDrafted();
                    background = draftPlayerDisabled();
                } else if (playersQueueBusProvider.get().isQueued(model.getBooking())) {
                    title = slatedForSwap();
                    background = draftPlayerBackground();
                } else {
                    title = swap();
                    background = draftPlayerBackground();
                }
                break;
            case CAN_NOMINATE:
                title = nominatePlayerTitle();
                background = draftPlayerBackground();
                break;
            case POSITION_FILLED:
                title = positionFilled();
                background = draftPlayerDisabled();
                break;
            case DRAFTED:
                title = playerDrafted();
                background = draftPlayerDisabled();
                break;
            case RANKINGS_ONLY:
                view.hidePlayerButton();
                return;
            default:
                title = draftPlayer();
                background = draftPlayerDisabled();
                break;
        }

        view.setDraftPlayerBackground(background);
        view.setDraftPlayerText(title);
    }

    private SpannableStringBuilder nominatePlayerTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(view.context().getString(R.string.nominate_player));
        return builder;
    }

    private SpannableStringBuilder positionFilled() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(view.context().getString(R.string.position_filled));
        return builder;
    }

    /**
     * Needs a non-null pick and draft. Auction picks show the price formatted as currency, and
     * other picks show the round and the position in the round, both derived from the pick number
     * and the draft's max participants. A second, smaller line names the drafting user.
     */
    private SpannableStringBuilder playerDrafted() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        final int draftRound = DraftHelper.Companion.getRound(model.getPick().getPickNumber(),
                model.getDraft().getMaxParticipants());
        final int draftPosition = DraftHelper.Companion.getPositionInRound(model.getPick().getPickNumber(),
                model.getDraft().getMaxParticipants());

        if(model.getDraft().isAuction()){
            builder.append(view.context()
                    .getString(R.string.player_drafted_auction, CashFormatter.currency(Double.valueOf(model.getPick().getPrice()))));

        }else{
            builder.append(view.context().getString(R.string.player_drafted, draftRound, draftPosition));
        }

        builder.append('\n');


        // The username line is added only when both the roster and the user are found, and
        // smallText relies on both being present.
        DraftRoster roster = model.getDraft().findDraftRoster(model.getPick().getDraftRosterId());
        if (roster != null) {
            User user = model.getDraft().findUser(roster.getUserId());
            if (user != null) {
                builder.append(smallText("by " + user.getUsername()));
            }
        }

        return builder;
    }

    private SpannableStringBuilder swap() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(view.context().getString(R.string.swap));
        return builder;
    }

    private SpannableStringBuilder slatedForSwap() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(view.context().getString(R.string.slated_for_swap));
        return builder;
    }

    /**
     * Builds the "by" label from the owner of the pick's roster in the model, and scales it to 65%
     * size across its whole length.
     */
    private SpannableString smallText(String text) {
        SpannableString span = new SpannableString("by " + model.getDraft().findUser(
                model.getDraft().findDraftRoster(model.getPick().getDraftRosterId()).getUserId()
        ).getUsername());
        span.setSpan(new RelativeSizeSpan(0.65f), 0, span.length(), 0);

        return span;
    }

    /**
     * The gray background used for every disabled state, loaded once.
     */
    private Drawable draftPlayerDisabled() {
        if (draftPlayerDisabledBackground == null) {
            draftPlayerDisabledBackground = ContextCompat.getDrawable(view.context(), R.drawable.rounded_background_gray);
        }

        return draftPlayerDisabledBackground;
    }

    private Drawable draftPlayerBackground() {
        if (draftPlayerBackground == null) {
            draftPlayerBackground = ContextCompat.getDrawable(view.context(), R.drawable.button_background_primary);
        }

        return draftPlayerBackground;
    }

    /**
     * Used for CAN_DRAFT and for the default disabled case, and an auction card gets the nominate
     * label instead.
     */
    private SpannableStringBuilder draftPlayer() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (model.getType() == Type.AUCTION) {
            builder.append(view.context().getString(R.string.nominate_player));
        } else {
            builder.append(view.context().getString(R.string.draft_player));
        }

        return builder;
    }

    /**
     * Toggles the booking's queue membership, then redraws only the star, not the main button.
     */
    public void onFavoriteClicked() {
        if (playersQueueBusProvider.get().isQueued(model.getBooking())) {
            playersQueueBusProvider.get().dequeue(model.getBooking());
        } else {
            playersQueueBusProvider.get().enqueue(model.getBooking());
        }

        setFavorite();
    }

    /**
     * Drops any outstanding request so its callbacks no longer reach the view.
     */
    public void onDestroyed() {
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }
}
