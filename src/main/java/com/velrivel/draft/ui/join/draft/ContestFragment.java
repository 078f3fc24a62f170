/*
 * Screen that shows one contest, draft or tournament and lets the user enter it. It acts as the
 * view for ContestPresenter. onViewCreated builds that presenter from whichever id argument is
 * present plus the injected services, and the presenter calls back through ContestView methods.
 * Those callbacks fill the lobby and tournament cards, the toolbar and title editing, the join
 * buttons, error and confirmation dialogs, and navigation to drafting, deposit or ticket screens.
 * A second presenter drives the contest info card. The injected fields must be set before
 * onViewCreated, because both presenters receive them there.
 */
package com.velrivel.draft.ui.join.draft;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.util.Strings;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.drafting.DraftingActivity;
import com.velrivel.draft.drafting.auction.howto.AuctionHowToSwiper;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ConnectionManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TicketBus;
import com.velrivel.draft.support.TicketHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.IdVerification;
import com.velrivel.draft.ui.IdVerificationActivity;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.TicketsActivity;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;
import com.velrivel.draft.ui.fragments.EmailHelper;
import com.velrivel.draft.ui.fragments.TicketsFilter;
import com.velrivel.draft.ui.join.EditContestTitleListener;
import com.velrivel.draft.ui.join.info.ContestInfoCardPresenter;
import com.velrivel.draft.ui.join.info.ContestInfoCardView;
import com.velrivel.draft.ui.join.info.ContestInfoClickListenerDelegate;
import com.velrivel.draft.ui.lobby.LobbyItemViewLayout;
import com.velrivel.draft.ui.lobby.featured.TournamentItemViewLayout;
import com.velrivel.draft.ui.tournaments.TournamentPrizesFragment;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import butterknife.InjectView;

/**
 * Besides ContestView it handles back presses, the auction how-to "full rules" selection and the
 * link callbacks of the contest info card. Several of those callbacks return click listeners
 * instead of acting immediately.
 */
@SuppressWarnings("ConstantConditions")
public class ContestFragment extends BaseLocationFragment implements ContestView, OnBackPressedListener, AuctionHowToSwiper.ViewFullRulesListener,
        ContestInfoClickListenerDelegate {

    /**
     * Argument keys; each factory below puts exactly one of them, so the other two read back as
     * null in onViewCreated.
     */
    public static final String DRAFT_ID_KEY = "ContestFragment.DRAFT_ID";
    public static final String CONTEST_ID_KEY = "ContestFragment.CONTEST_ID";
    public static final String TOURNAMENT_ID_KEY = "ContestFragment.TOURNAMENT_ID";

    /**
     * Builds the fragment for a contest id; the draft and tournament ids stay unset.
     */
    public static ContestFragment newInstance(@NonNull String contestId) {
        Bundle args = new Bundle();
        args.putString(CONTEST_ID_KEY, contestId);

        ContestFragment fragment = new ContestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for an existing draft id; the presenter receives null contest and
     * tournament ids.
     */
    public static ContestFragment newFullDraftInstance(@NonNull String draftId) {
        Bundle args = new Bundle();
        args.putString(DRAFT_ID_KEY, draftId);

        ContestFragment fragment = new ContestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for a tournament id only.
     */
    public static ContestFragment newTournamentInstance(@NonNull String tournamentId) {
        Bundle args = new Bundle();
        args.putString(TOURNAMENT_ID_KEY, tournamentId);

        ContestFragment fragment = new ContestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * View fields below are filled from the layout ids by ButterKnife and are only usable once the
     * view hierarchy exists.
     */
    @SuppressWarnings("unused")
    @InjectView(R.id.tournament_item) TournamentItemViewLayout tournamentItemViewLayout;
    @InjectView(R.id.lobby_item) LobbyItemViewLayout lobbyItemViewLayout;
    @InjectView(R.id.contest_info_card_view) ContestInfoCardView contestInfoCardView;
    @InjectView(R.id.auction_how_to_swiper) AuctionHowToSwiper auctionHowToSwiper;
    @SuppressWarnings("unused")
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @SuppressWarnings("unused")
    @InjectView(R.id.toolbar_title) TextView title;
    @SuppressWarnings("unused")
    @InjectView(R.id.toolbar_edit) TextView edit;
    @InjectView(R.id.progress) ProgressBar loadingIndicator;
    @SuppressWarnings("unused")
    @InjectView(R.id.logo_reference) ImageView invisibleLogo;
    @SuppressWarnings("unused")
    @InjectView(R.id.tournament_banner) ImageView tournamentBanner;
    @InjectView(R.id.join_button_container) View joinButtonContainer;
    @InjectView(R.id.join_with_container) View joinWithContainer;
    @InjectView(R.id.join_button) View joinWith;
    @SuppressWarnings("unused")
    @InjectView(R.id.toolbar_progress_container) CoordinatorLayout container;
    @InjectView(R.id.action_button) TextView actionButton;

    /**
     * Service fields set by ContestFragment$$InjectAdapter.injectMembers; all of them are passed
     * into the presenters or used by click handlers.
     */
    @Inject DraftsDataManager draftsDataManager;
    @Inject Api api;
    @Inject TicketHelper ticketHelper;
    @Inject TicketBus ticketBus;
    @Inject AnalyticsManager analyticsManager;
    @Inject AddressProvider addressProvider;
    @Inject ConnectivityManager connectivityManager;
    @Inject ConnectionManager connectionManager;
    @Inject DraftHelper draftHelper;
    @Inject ContestHelper contestHelper;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject ConfigurationManager configurationManager;
    @Inject User user;
    @Inject ImageLoader imageLoader;

    /**
     * Created in onViewCreated, so it is null before then; onDestroyView calls it unconditionally.
     */
    private ContestPresenter presenter;
    private ContestInfoCardPresenter infoCardPresenter;

    int linkColor;
    int largePadding;
    int inactive_pressed;
    /**
     * Holds the most recent dialog built by showTournamentEnteredDialog or showError so onDestroy
     * can release it. Dialogs from the other methods are not kept here.
     */
    private MaterialDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null, which every factory ensures. Exactly one of the three
        // ids is normally non-null, and the presenter picks its mode from that.
        presenter = new ContestPresenter(getArguments().getString(CONTEST_ID_KEY),
                getArguments().getString(DRAFT_ID_KEY), getArguments().getString(TOURNAMENT_ID_KEY),
                this, api, user, draftsDataManager, ticketBus, ticketHelper, sportResourceProvider,
                configurationManager, analyticsManager, locationUpdateComponent, connectionManager);
        infoCardPresenter = new ContestInfoCardPresenter(contestInfoCardView, this, user, getResources(),
                getContext(), draftsDataManager, analyticsManager, sportResourceProvider, contestHelper,
                configurationManager);

        // Returning true tells the swiper the back click was consumed after hiding it.
        auctionHowToSwiper.setOnBackClickListener(() -> {
            auctionHowToSwiper.setVisibility(View.GONE);

            return true;
        });

        // The presenter starts loading here, before the action button listener is attached below.
        presenter.onViewCreated();

        // Clicks are ignored while the how-to swiper covers the screen. Otherwise the button is
        // swapped for the spinner until showError (or a navigation) ends the attempt.
        actionButton.setOnClickListener(view1 -> {
            if(auctionHowToSwiper.getVisibility() == View.VISIBLE) {
                return;
            }

            showLoading(true);
            presenter.onActionButtonClick();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 972 is the request code used when launching TicketsActivity from setupJoinWithContainer;
        // a successful ticket entry closes the host activity. Other request codes from this class
        // (1234, 191) get no handling here beyond super.
        if(resultCode == Activity.RESULT_OK && requestCode == 972) {
            getActivity().finish();
        }
    }

    @Override
    public void delegateContestInfoView(Contest contest) {
        infoCardPresenter.handleContestPresentation(contest);
    }

    @Override
    public void initializeLobbyItem(Contest contest) {
        // A null contest hides the lobby card entirely instead of showing an empty one.
        if(contest == null) {
            lobbyItemViewLayout.setVisibility(View.GONE);
        } else {
            lobbyItemViewLayout.setVisibility(View.VISIBLE);
            lobbyItemViewLayout.bindTimeWindow(contest.getTimeWindow(), contest);
            // After binding, the time window row is turned off and the entered marker hidden,
            // since this screen already concerns the contest.
            lobbyItemViewLayout.setTimeWindow(false, null);
            lobbyItemViewLayout.hideEntered();
        }
    }

    @Override
    public void initializeTournamentItem(Tournament tournament) {
        // Same null rule as initializeLobbyItem: a null tournament hides its card.
        if(tournament == null) {
            tournamentItemViewLayout.setVisibility(View.GONE);
        } else {
            tournamentItemViewLayout.setVisibility(View.VISIBLE);
            tournamentItemViewLayout.bindContest(tournament);
            // The card is made non-clickable so tapping it here does not navigate away from this
            // screen.
            tournamentItemViewLayout.setNotClickable();
            tournamentItemViewLayout.hideEntered();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTournamentBanner(String imageUrl, String color, String com) {
        // The banner appears only when the image URL, background color and link are all non-blank;
        // otherwise its visibility is left as the layout set it. The color must be a format
        // Color.parseColor accepts, such as "#RRGGBB", or parsing throws IllegalArgumentException.
        if(!Strings.isEmptyOrWhitespace(imageUrl) && !Strings.isEmptyOrWhitespace(color) && !Strings.isEmptyOrWhitespace(com)) {
            imageLoader.load(imageUrl)
                    .fit()
                    .centerInside()
                    .into(tournamentBanner);

            tournamentBanner.setVisibility(View.VISIBLE);
            tournamentBanner.setBackgroundColor(Color.parseColor(color));

            // The third argument is treated as a URL and opened in a custom tab when the banner is
            // tapped.
            tournamentBanner.setOnClickListener(view -> CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(com)));
        }
    }

    @Override
    public void showActionButton(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden container takes no layout space.
        joinButtonContainer.setVisibility(visible
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void showEnterButton() {
        actionButton.setText(getString(R.string.enter));
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupJoinWithContainer(final Contest contest) {
        // Without a time window there is nothing for TicketsActivity to filter by, so the "join
        // with" option is hidden.
        if(contest.getTimeWindow() == null) {
            joinWithContainer.setVisibility(View.GONE);
        } else {
            joinWithContainer.setVisibility(View.VISIBLE);
            joinWithContainer.setOnClickListener(v -> {
                // The contest is cached before the launch so the tickets screen can find it; only
                // its id and time window go through the filter.
                draftsDataManager.cacheContest(contest);

                // Launched with request 972 so a successful ticket entry finishes this screen in
                // onActivityResult.
                startActivityForResult(TicketsActivity.newInstance(getActivity(), new TicketsFilter.TicketsFilterBuilder().setContestId(contest.getId()).setTimeWindow(contest.getTimeWindow()).build()), 972);
            });
        }
    }

    @Override
    public void hideJoinWithContainer() {
        joinWithContainer.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void setupEditTitle(EditContestTitleListener l) {
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(l);
        // Gives the edit button the lobby card's elevation so it is not drawn underneath the card.
        ViewCompat.setElevation(edit, lobbyItemViewLayout.getCardElevation());
    }

    @Override
    public void resetEditRosterTitle(EditContestTitleListener l) {
        // Returns the button to its "edit" label and closes the inline title editor. The listener
        // passed here restarts editing on the next tap.
        edit.setText(R.string.u_edit_u);
        edit.setOnClickListener(l);
        lobbyItemViewLayout.closeEditDraftTitle();
    }

    @Override
    public void startEditTitle(EditContestTitleListener.SimpleTextWatcher watcher, View.OnClickListener l) {
        edit.setText(R.string.change);
        // The edit button's current width is passed to the lobby item, which uses it while laying
        // out the inline title editor.
        lobbyItemViewLayout.editDraftTitle(edit.getWidth(), watcher);
        edit.setOnClickListener(l);
    }

    @Override
    public void setupToolbar(@DrawableRes int logo, @ColorInt int tintColor) {
        invisibleLogo.setColorFilter(tintColor);
        invisibleLogo.setImageResource(logo);

        lobbyItemViewLayout.alignLeft();
        // setupToolbar always installs the back navigation icon as well.
        setupBackButton();
    }

    @Override
    public void setupBackButton() {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Navigation taps go through the activity's back handling, so onBackPressed below still
        // gets the first chance to close the swiper.
        toolbar.setNavigationOnClickListener((v) -> getActivity().onBackPressed());
    }

    @Override
    public void setToolbarTitle(Contest contest) {
        title.setText(contestHelper.getTitle(getActivity(), contest));
    }

    @Override
    public void startDreamTeam(Contest contest) {
        // With no time window nothing happens and the screen stays open.
        if (contest.getTimeWindow() == null) {
            return;
        }
        startActivity(DreamTeamActivity.newIntent(getActivity(), contest, contest.getTimeWindow()));
        // The host activity is finished after launching DreamTeamActivity, so back does not return
        // here.
        getActivity().finish();
    }

    @Override
    public void goToDepositScreen(Contest contest) {
        // Passes the contest's entry cost to the deposit screen under request 1234;
        // onActivityResult does not act on that code.
        startActivityForResult(DepositMoneyActivity.newIntent(getActivity(), contest.getEntryCost()), 1234);
    }

    @Override
    public void showConfirmTournamentEntryDialog(final Tournament tournament, final boolean fromTicket) {
        // The dismiss listener re-enables the action button whenever the dialog closes, whether
        // confirmed or cancelled. The neutral button opens the configured rules URL without
        // joining, and the positive button asks the presenter to join.
        new MaterialDialog.Builder(getActivity())
            .title(R.string.join_tournament_confirm_entry)
            .content(R.string.joun_tournament_confirm_content)
            .positiveText(R.string.enter)
            .onNeutral((dialog, which) ->
                CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(
                    configurationManager.getSettings().getRulesUrl())))
            .dismissListener(di -> actionButton.setEnabled(true))
            .neutralText(R.string.learn_more)
            .negativeText(R.string.cancel)
            .onPositive((dialog, which) -> presenter.joinTournament(tournament, fromTicket))
                .show();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void showExceededMaxEntriesDialog(String maxEntries) {
        // The maximum entry count arrives as a string and is inserted into the message as is;
        // dismissing re-enables the action button.
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.entry_blocked))
                .positiveText(R.string.ok)
                .dismissListener(di -> actionButton.setEnabled(true))
                .content(getString(R.string.exceeded_max_entries, maxEntries))
                .show();
    }

    @Override
    public void startPickActivity(Draft draft) {
        // Auction drafts open the blind auction drafting flow with a null extra argument; all
        // other drafts use the standard intent. Either way this screen then finishes.
        if(draft.isAuction()) {
            startActivity(DraftingActivity.newBlindAuctionIntent(getActivity(), draft.getId(), null));
        } else {
            startActivity(DraftingActivity.newIntent(getActivity(), draft.getId()));
        }

        finish();
    }

    @Override
    public void showTournamentEnteredDialog(String tournamentName) {
        // Stored in dialog so it is released in onDestroy; confirming it closes the host activity.
        dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.tournament_entered)
                .content(getString(R.string.tournament_entered_description, tournamentName))
                .positiveText(R.string.okay)
                .onPositive((dialog12, which) -> getActivity().finish())
                .show();
    }

    @Override
    public void showError(ApiResult<?> result) {
        // Any error first restores the action button and hides the spinner, so the user can retry.
        showLoading(false);

        String message = getString(R.string.location_verification_failed);
        // Choice of message, in order: null result gives the location verification text, a network
        // error gives the network text, and any HTTP code other than 422 shows the API's own
        // formatted message. Only a 422 reaches the ApiError checks below.
        if (result == null) {
            showError(message);
            return;
        }

        if (result.isNetworkError()) {
            message = getString(R.string.network_error);
            showError(message);
            return;
        }

        if (result.code() != 422) {
            message = result.apiError().formattedMessage();
            showError(message);
            return;
        }

        ApiError err = result.apiError();
        // For a 422, the flags are tested in this order and the first match wins. For example, a
        // 422 marked unverified shows its message with an OK button that opens
        // IdVerificationActivity under request 191.
        if (err.isUnverified()) {
            dialog = new MaterialDialog.Builder(getActivity())
                    .content(err.formattedMessage())
                    .positiveText(R.string.okay)
                    .onPositive((dialog, which) -> startActivityForResult(
                            IdVerificationActivity.newIntent(getContext(), new IdVerification()),
                            191))
                    .show();
        } else if(err.isConfirmationRequired()) {
            // When confirmation is required, Proceed asks the presenter to update the location
            // with true; Cancel just closes the dialog.
            dialog = new MaterialDialog.Builder(getActivity())
                    .content(err.formattedMessage())
                    .positiveText(R.string.proceed)
                    .onPositive((dialog, which) -> presenter.updateLocation(true))
                    .negativeText(R.string.cancel)
                    .show();
        } else if(err.isConfirmPlayerPoolRequired()) {
            // A player-pool confirmation shows no dialog here; the presenter decides the next
            // step.
            presenter.onConfirmPlayerPoolRequired();
        } else {
            // Any other 422 falls back to a centered message with a single OK button.
            dialog = new MaterialDialog.Builder(getActivity())
                    .content(err.formattedMessage())
                    .contentGravity(GravityEnum.CENTER)
                    .negativeText(R.string.ok)
                    .show();
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // The action button and spinner are always shown in opposite states.
        if(loading){
            actionButton.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public View.OnClickListener onShowAllPrizesClicked(final Tournament tournament) {
        return view -> {
            // Falls back to the in-app prizes sheet when the tournament has no payout URL or the
            // fragment is detached from its activity. Otherwise the payout page opens in a custom
            // tab.
            if (tournament.getPayoutUrl() == null || tournament.getPayoutUrl().isEmpty() || getActivity() == null) {
                TournamentPrizesFragment fragment = TournamentPrizesFragment.newInstance(tournament);
                fragment.show(getChildFragmentManager(), "prizes");
            } else {
                CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(tournament.getPayoutUrl()));
            }
        };
    }

    @Override
    public void onSelect(Sport sport) {
        // The URL is the rules page for the sport with "/blind-auction" appended. With a rules URL
        // R and sport name "NFL", it becomes R/nfl/blind-auction.
        String builtUrl = buildSportUrl(sport).
                concat("/blind-auction");
        CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(builtUrl));
    }

    @Override
    public View.OnClickListener onShowRulesClicked(String rulesUrl) {
        return null;
    }

    @Override
    public View.OnClickListener onLeaveDraftClicked() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press while the swiper is visible; false lets the
        // activity handle it.
        if(auctionHowToSwiper.getVisibility() == View.VISIBLE) {
            auctionHowToSwiper.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before super tears down the view, since presenter callbacks use
        // the bound views.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the stored dialog, if any, after the fragment is destroyed.
        DialogHelper.INSTANCE.destroy(dialog);
    }

    @Override
    public void onLocationFound() {
        // Location results from the base class are passed on to the presenter.
        presenter.onLocationFound();
    }

    private String buildSportUrl(Sport sport) {
        // Joins the configured rules URL, "/" and the sport name in lower case; it is shared by
        // onSelect and onScoringLinkClicked.
        return configurationManager.getSettings().getRulesUrl() +
                "/" +
                sport.getName().toLowerCase();
    }

    @Override
    public View.OnClickListener onScoringLinkClicked(final Contest contest, final Sport sport) {
        return view -> {
            // Appends the contest-specific extension from ContestHelper to the sport's rules URL,
            // so different contest types link to different rules pages.
            String builtUrl = buildSportUrl(sport)
                    .concat(ContestHelper.getContestRulesExtension(contest));

            CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(builtUrl));
        };
    }

    @Override
    public View.OnClickListener onContactSupportLinkClicked(final Contest contest) {
        return view -> {
            // The support email gets two entries: the contest's play type and its public id,
            // labelled "Draft ID".
            final Map<String, String> messageData = new HashMap<>();
            messageData.put("Contest Type", contestHelper.getPlayType(contest));
            messageData.put("Draft ID", contest.getPublicId());
            EmailHelper.contactSupport(getContext(), messageData, user, addressProvider, connectivityManager);
        };
    }

    @Override
    public View.OnClickListener onAuctionHowToClicked() {
        // Opening the swiper is what makes the back press and action-button checks above take
        // effect.
        return view -> auctionHowToSwiper.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayerListConfirmationModal(String slateId) {
        // The player list for the slate appears in a scrollable custom view; Proceed tells the
        // presenter the pool was confirmed and Go back just closes it.
        new MaterialDialog.Builder(getContext())
                .customView(new ConfirmPlayerInfoDialog(getContext())
                        .setSlateId(slateId), true)
                .positiveText(R.string.proceed)
                .negativeText(R.string.go_back)
                .onPositive((dialog, which) -> presenter.onPlayerPoolConfirmed())
                .show();
    }
}
