/*
 * Drives the info screen shown while a draft is running: while the fragment is resumed it listens
 * to the drafting bus, and each Drafting emission sets the share and invite buttons, updates the
 * contest info card and re-arms invite handling. The card is drawn by a ContestInfoCardPresenter
 * built in onViewCreated, which calls back into this fragment through the delegate methods for
 * rules, prizes and leaving. A panel-slide stream re-anchors the bottom of the card area to either
 * the parent or a drawer guide. The draft field is written only by handlePresentation and is read
 * by every click handler, invite flow and cancel flow, so those depend on at least one emission
 * having arrived. poolSub lives from onResume to onPause, while the other subscription fields are
 * released in onDestroyView.
 */
package com.velrivel.draft.drafting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.InviteRequest;
import com.velrivel.draft.api.requests.PrivateDraftRelationShipUser;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Invite;
import com.velrivel.draft.models.RelationshipUser;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.InviteBuilder;
import com.velrivel.draft.ui.following.FollowersActivity;
import com.velrivel.draft.ui.following.FollowersManager;
import com.velrivel.draft.ui.following.FollowersTabLayout;
import com.velrivel.draft.ui.following.InviteActivity;
import com.velrivel.draft.ui.following.InviteData;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.join.info.ContestInfoCardPresenter;
import com.velrivel.draft.ui.join.info.ContestInfoCardView;
import com.velrivel.draft.ui.join.info.ContestInfoClickListenerDelegate;
import com.velrivel.draft.ui.tournaments.TournamentPrizesFragment;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class DraftingInfoFragment extends BaseFragment implements ContestInfoClickListenerDelegate {

    @Inject Api api;
    @Inject Clock clock;
    @Inject DraftingBus draftingBus;
    @Inject DraftsDataManager draftsManager;
    @Inject User user;
    @Inject ISessionManager sessionManager;
    @Inject FollowersManager followersManager;
    @Inject TickerProvider tickerProvider;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject ConfigurationManager configurationmanager;
    @Inject ContestHelper contestHelper;
    @Inject DraftHelper draftHelper;
    @Inject AnalyticsManager analyticsManager;
    @Inject SharedPreferences sharedPreferences;

    @BindView(R.id.multiplayer_summary_root) ConstraintLayout root;
    @BindView(R.id.multiplayer_summary_button) TextView actionButton;
    @BindView(R.id.multiplayer_summary_share_button) TextView shareButton;
    @BindView(R.id.multiplayer_summary_social_container) LinearLayout socialContainer;
    @BindView(R.id.multiplayer_summary_contest_info_card) ContestInfoCardView contestInfoCardView;

    /**
     * Created in onViewCreated, which runs before onResume starts the drafting subscription, so
     * handlePresentation and fetchTournament always find it set.
     */
    private ContestInfoCardPresenter infoCardPresenter;

    /**
     * Holds the cancel confirmation so handleSuccessCancel can dismiss it once the cancel request
     * has succeeded.
     */
    private MaterialDialog dialog;

    /**
     * Bound to the resume/pause cycle, unlike the subscriptions below, which are cleared when the
     * view is destroyed.
     */
    private Subscription poolSub;
    private Subscription inviteSub;
    private Subscription inviteApiSub;
    private Subscription scoringInfoSub;
    private Subscription gamesInfoSub;
    private Subscription fetchTournamentSub;
    private Subscription panelSlideSub;

    private Subscription cancelSub;
    private Subscription challengeSub;

    /**
     * Latest draft taken from the drafting stream; it stays null until the first emission.
     */
    private Draft draft;

    /**
     * Filled by the view binding with the pixel size of the dp_32 dimension.
     */
    int largePadding;

    public DraftingInfoFragment() {
    }

    /**
     * The arguments bundle stays empty because all state comes from the injected drafting bus and
     * managers.
     */
    public static DraftingInfoFragment newInstance() {
        Bundle args = new Bundle();
        DraftingInfoFragment fragment = new DraftingInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiplayer_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passes this fragment as the click delegate, so the card's rules, prizes and leave
        // actions come back to the methods at the end of this class.
        infoCardPresenter = new ContestInfoCardPresenter(contestInfoCardView, this,
                user, getResources(), getContext(), draftsManager, analyticsManager,
                sportResourceProvider, contestHelper, configurationmanager);

        // An offset of exactly 1.0f pins the card bottom to the drawer guide; any other offset,
        // such as 0.5f, pins it to the parent bottom. The float is compared exactly, so only a
        // fully slid panel counts.
        panelSlideSub = draftingBus.panelSlideUp().subscribe(slideOffset -> {
            if (slideOffset == 1.0f) {
                changeInfoCardBounds(false);
            } else {
                changeInfoCardBounds(true);
            }
        });

        // Sets the starting layout before any slide event arrives. The stored int is compared with
        // the EXPANDED ordinal, so the preference has to hold an ordinal of the same enum.
        boolean isPanelVisible = sharedPreferences.getInt(
                "DRAFTING_MJLTI_DRAFT_BAR_STATE",
                0)
                == SlidingUpPanelLayout.PanelState.EXPANDED.ordinal();
        if (isPanelVisible) {
            changeInfoCardBounds(false);
        } else {
            changeInfoCardBounds(true);
        }
    }

    @Override
    public void onDestroyView() {
        // poolSub is absent here because onPause has already released it.
        SubscriptionHelper.unsubscribe(cancelSub, challengeSub, inviteSub, inviteApiSub,
                scoringInfoSub, gamesInfoSub, fetchTournamentSub, panelSlideSub);

        cancelSub = null;
        challengeSub = null;
        inviteSub = null;
        inviteApiSub = null;
        scoringInfoSub = null;
        gamesInfoSub = null;
        fetchTournamentSub = null;
        panelSlideSub = null;
        super.onDestroyView();
    }

    private void subscribeToDraft() {
        // Drops any earlier stream first, so repeated resumes never stack two handlers on the bus.
        SubscriptionHelper.unsubscribe(poolSub);

        poolSub = draftingBus.drafting()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(this::handlePresentation, throwable -> {
                    Timber.e("draft error", throwable);
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        subscribeToDraft();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Nulled so a later onResume starts from a clean field.
        SubscriptionHelper.unsubscribe(poolSub);
        poolSub = null;
    }

    /**
     * createdModal is true when the screen was opened with a launch invite, and false after
     * invites have been sent through the API; false hides the invite button and the intro text.
     */
    private void showModal(@NonNull Draft draft, @NonNull Invite invite, boolean createdModal) {
        final MaterialDialog modal = new MaterialDialog.Builder(getActivity()).customView(R
                .layout.layout_private_draft_created_modal, false)
                .show();

        final View close = modal.findViewById(R.id.private_draft_created_modal_close);
        close.setOnClickListener(v -> {
            modal.dismiss();
        });

        // Fills the modal's share text with a link built from the draft id, sport id and
        // participant cap.
        DraftHelper.Companion.generateDraftLink(getActivity(), configurationmanager,
                (TextView) modal.findViewById(R.id.private_draft_created_modal_share_text),
                draft.getId(), draft.getSportId(), draft.getMaxParticipants());

        final View shareContainer = modal.findViewById(R.id.private_draft_created_modal_share_container);
        shareContainer.setOnClickListener(v ->
                DraftHelper.Companion.launchDraftLink(getActivity(), configurationmanager,
                        draft.getId(), draft.getSportId(), draft.getMaxParticipants()));

        if (!createdModal) {
            modal.findViewById(R.id.private_draft_created_modal_invite_button).setVisibility(View.GONE);
            modal.findViewById(R.id.private_draft_created_modal_text).setVisibility(View.GONE);
        }

        final TextView invitesSent = (TextView) modal.findViewById(R
                .id.private_draft_created_modal_invites);
        invitesSent.setText(invite.getInvitesSent());

        final View addFriends = modal.findViewById(R.id
                .private_draft_created_modal_invite_button);
        addFriends.setOnClickListener(v -> {
            // Opens the followers screen on the suggested tab with no draft attached.
            InviteData inviteData = new InviteData(null, null, FollowersTabLayout.Relationship.SUGGESTED);
            startActivity(FollowersActivity.newIntent(getActivity(), inviteData));
            modal.dismiss();
        });
    }

    private void subscribeToInvites() {
        // Only private, unfilled drafts take invites. Because every presentation calls this, the
        // earlier subscription is dropped before a new one is made.
        if (draft.isUnfilled() && draft.isPrivate()) {
            SubscriptionHelper.unsubscribe(inviteSub);
            inviteSub = followersManager.getNewInvitesSub()
                    .compose(DraftSchedulers.applyDefault())
                    .map(relationshipUsers -> {
                        ArrayList<PrivateDraftRelationShipUser> users = new ArrayList<PrivateDraftRelationShipUser>
                                (relationshipUsers.size());
                        for (RelationshipUser relationshipUser : relationshipUsers) {
                            users.add(new PrivateDraftRelationShipUser(relationshipUser));
                        }
                        return users;
                    })
                    // Invite users to the draft through the API
                    .subscribe(this::inviteUsersToDraft);
        }
    }

    /**
     * Zero accepted users gives the no_invites_sent string; any other count uses the plural
     * resource with the count as both quantity and argument, so 3 selects the form for 3 and
     * inserts 3.
     */
    private Invite createInvite(@NonNull Collection<?> accepted) {
        int size = accepted.size();
        return new InviteBuilder()
                .setSentText(size == 0 ? getString(R.string.no_invites_sent) : getResources().getQuantityString(R.plurals
                        .invites_sent, size, size))
                .createInvite();
    }

    private void inviteUsersToDraft(@NonNull Collection<PrivateDraftRelationShipUser> invited) {
        // Invite to draft
        if (!invited.isEmpty()) {
            // Cancels any request still in flight so only the newest invite batch reports back.
            SubscriptionHelper.unsubscribe(inviteApiSub);
            inviteApiSub = api.inviteToDraft(draft.getId(), new InviteRequest(invited))
                    .compose(DraftSchedulers.applySingle())
                    .map(ApiResult.transform())
                    .subscribe(apiResult -> {
                        // On success the modal opens in its after-invite form, reporting how many
                        // users were sent.
                        if (apiResult.isSuccess()) {
                            Invite invite = createInvite(invited);
                            showModal(draft, invite, false);
                        } else {
                            final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                            // Network failures get the generic message; other failures show the
                            // server's formatted error text.
                            if (apiResult.isNetworkError()) {
                                builder.content(R.string.generic_unknown_network_error);
                            } else {
                                String content = apiResult.apiError().formattedMessage();
                                builder.content(content);
                            }
                            builder.positiveText(R.string.ok).show();
                        }
                    }, throwable -> {
                        // A thrown error is shown with the same generic network message as a
                        // network failure.
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.content(R.string.generic_unknown_network_error);
                        builder.positiveText(R.string.ok).show();
                    });
        }
    }

    /**
     * Tournament drafts get leave-tournament wording for the title and confirm button; all other
     * drafts get the cancel wording.
     */
    void showCancelDraftDialogue() {
        SubscriptionHelper.unsubscribe(cancelSub);
        int titleResId = draft.isTournament() ? R.string
                .multiplayer_summary_cancel_tournament_dialog_title : R
                .string.multiplayer_summary_cancel_dialog_title;

        int positiveTextResId = draft.isTournament() ? R.string
                .multiplayer_summary_button_leave_tournament_text : R
                .string.multiplayer_summary_cancel_dialog_positive;

        dialog = new MaterialDialog.Builder(getActivity())
                .title(titleResId)
                .positiveText(positiveTextResId)
                .negativeText(R.string.multiplayer_summary_cancel_dialog_negative)
                .onPositive((dialog1, which) -> {
                    // Only the latest confirmation's request is kept if the user confirms more
                    // than once.
                    SubscriptionHelper.unsubscribe(cancelSub);
                    cancelSub = draftsManager.cancelDraftEntry(draft)
                            .compose(DraftSchedulers.applySingle())
                            .subscribe(result -> {
                                if (result.isSuccess()) {
                                    // The refund of the entry cost is recorded before the screen
                                    // closes.
                                    analyticsManager.refundCredits(draft.getEntryCost());
                                    handleSuccessCancel();
                                } else {
                                    //TODO: Proper error handling
                                    Toast.makeText(getActivity(), "Unable to cancel entry", Toast.LENGTH_SHORT).show();
                                }
                            }, throwable -> {
                                //TODO: Proper error handling
                                Toast.makeText(getActivity(), "Unable to cancel entry", Toast.LENGTH_SHORT).show();

                            });

                }).build();

        dialog.show();
    }

    /**
     * Calls login on the session manager with the injected user, then dismisses the confirmation
     * and finishes the hosting activity.
     */
    private void handleSuccessCancel() {
        sessionManager.login(user);
        this.dialog.dismiss();
        getActivity().finish();
    }

    private void handlePresentation(@NonNull Drafting drafting) {

        // Ignores an emission for the same draft once the stored draft is drafting past its first
        // pick. For example, a stored pick number of 3 returns here, while a pick number of 1
        // carries on and refreshes the screen.
        Draft draft = this.draft;
        if (draft != null && draft.getId().equals(drafting.getDraft().getId()) && this.draft.isDrafting() &&
                this.draft.getCurrentPickNumber() > 1) {
            return;
        }

        this.draft = drafting.getDraft();

        // A private unfilled draft shows both buttons, an ad hoc unfilled draft shows only share,
        // and any other draft hides both.
        if (this.draft.isPrivate() && this.draft.isUnfilled()) {
            setupInviteFriendsOnDraftButton();
            setupShareButton();
        } else if (this.draft.isAdHoc() && this.draft.isUnfilled()) {
            setupShareButton();
            this.actionButton.setVisibility(View.GONE);
        } else {
            this.shareButton.setVisibility(View.GONE);
            this.actionButton.setVisibility(View.GONE);
        }

        // Tournament drafts need the tournament fetched before the card can be drawn; all others
        // go straight to the presenter.
        if (this.draft.isTournament()) {
            fetchTournament();
        } else {
            infoCardPresenter.handleDraftPresentation(drafting);
        }

        subscribeToInvites();
        // The launch_invite extra is read once, then removed and written back to the activity, so
        // later emissions or a recreated view do not show the modal again.
        final Intent intent = getActivity().getIntent();
        final Invite associatedInvite = intent.getParcelableExtra("launch_invite");
        intent.removeExtra("launch_invite");
        getActivity().setIntent(intent);
        if (associatedInvite != null) {
            showModal(this.draft, associatedInvite, true);
        }
    }

    private void fetchTournament() {
        // With no tournament id the card is not updated for a tournament draft.
        if (draft.getTournamentId() != null) {
            fetchTournamentSub = draftsManager
                    .getTournament(draft.getTournamentId()).compose(DraftSchedulers.applySingle()).subscribe(tournament -> {
                        infoCardPresenter.handleTournamentDraftPresentation(draft, tournament);
                    }, Timber::e);
        }
    }

    /**
     * Builds a two-line label: the first line at normal size, and the second line smaller and in
     * the subtitle style.
     */
    public void setupInviteFriendsOnDraftButton() {
        this.actionButton.setVisibility(View.VISIBLE);

        final String line1 = getString(R.string.invite);
        final String line2 = getString(R.string.friends_on_draft);
        final String splitter = "\n";

        final SpannableString spannableString = new SpannableString(line1.concat(splitter).concat(line2));

        // Both spans start at line1.length() + 1, which skips the newline; if line1 had 6
        // characters, they would cover index 7 to the end.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), line1.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.button_subtitle_style), line1.length() + 1, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        this.actionButton.setText(spannableString);
        this.actionButton.setEnabled(true);
        // The click reads this.draft when it fires, so it sends the latest presented draft to the
        // invite screen.
        this.actionButton.setOnClickListener((v) -> {
            InviteData inviteData = new InviteData(this.draft, null, FollowersTabLayout.Relationship.SUGGESTED);
            startActivity(InviteActivity.Companion.newIntent(getContext(), inviteData, true));
        });
    }

    public void setupShareButton() {
        this.shareButton.setVisibility(View.VISIBLE);

        final String line1 = getString(R.string.share);
        final String line2 = getString(R.string.share_draft_link);
        final String splitter = "\n";

        // Same two-line layout as the invite button, with the smaller second line starting just
        // after the newline.
        final SpannableString spannableString = new SpannableString(line1.concat(splitter).concat(line2));

        spannableString.setSpan(new RelativeSizeSpan(0.7f), line1.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.button_subtitle_style), line1.length() + 1, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        shareButton.setText(spannableString);

        // Reads the draft when clicked, so the link always matches the latest presentation.
        shareButton.setOnClickListener(view -> {
            DraftHelper.Companion.launchDraftLink(getActivity(), configurationmanager,
                    draft.getId(), draft.getSportId(), draft.getMaxParticipants());
        });
    }

    /**
     * Clones the current constraints and re-anchors the bottom of the social container when it is
     * visible, or of the info card otherwise. open true uses the parent bottom and false uses the
     * drawer guide, then the set is applied back to the root.
     */
    private void changeInfoCardBounds(boolean open) {
        final ConstraintSet set = new ConstraintSet();
        set.clone(root);

        int constrainedView;
        if (socialContainer.getVisibility() == View.VISIBLE) {
            constrainedView = R.id.multiplayer_summary_social_container;
        } else {
            constrainedView = R.id.multiplayer_summary_contest_info_card;
        }

        if (open) {
            set.connect(constrainedView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            set.connect(constrainedView, ConstraintSet.BOTTOM, R.id.summary_guide_drawer_end, ConstraintSet.BOTTOM);
        }

        set.applyTo(root);
    }


    //
    // Begin implementation of Contest Info Card delegate
    //

    @Override
    public View.OnClickListener onShowRulesClicked(@Nullable String rulesUrl) {
        // The URL is parsed only when the click fires, not when the listener is created.
        return v -> {
            final Uri uri = Uri.parse(rulesUrl);
            CustomTabActivityHelper.quickOpenCustomTab(getActivity(), uri);
        };
    }

    @Override
    public View.OnClickListener onShowAllPrizesClicked(Tournament tournament) {
        return v -> {
            // A non-empty payout URL opens in a custom tab when the fragment is attached;
            // otherwise the prizes dialog is shown as a child fragment.
            if (tournament.getPayoutUrl() != null && !tournament.getPayoutUrl().isEmpty() && getActivity() != null) {
                CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(tournament.getPayoutUrl()));
            } else {
                TournamentPrizesFragment.newInstance(tournament).show(getChildFragmentManager(), "prizes");
            }
        };
    }

    @Override
    public View.OnClickListener onLeaveDraftClicked() {
        return v -> {
            showCancelDraftDialogue();
        };
    }

    @Override
    public View.OnClickListener onAuctionHowToClicked() {
        // This screen returns null for this action, and does the same for the two actions below.
        return null;
    }

    @Override
    public View.OnClickListener onContactSupportLinkClicked(Contest contest) {
        return null;
    }

    @Override
    public View.OnClickListener onScoringLinkClicked(Contest contest, Sport sport) {
        return null;
    }
}
