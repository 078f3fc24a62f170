/*
 * Renders one contest as a card row in the lobby and reports taps on it. The constructor inflates
 * the layout, binds child views and resources, injects the shared helpers, and wires the slate
 * spinner and click listener. bindTimeWindow then fills every part of the card from a Contest
 * through a fixed sequence of set* steps that share the contest, lobby, timeWindow and sport
 * fields. Several of those steps may call setEntered, which dims the card when the user already
 * holds an entry. setTimeWindow, called after binding, adds the slate spinner, sort bus
 * subscription and rankings panel. editDraftTitle and closeEditDraftTitle swap the title for an
 * inline editor and back.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Headshot;
import com.velrivel.draft.models.Lobby;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.PlayerPoolPlan;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.StatefulContest;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.ColorPalette;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TeamResourceProvider;
import com.velrivel.draft.support.TicketHelper;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;
import com.velrivel.draft.ui.widgets.BadgeView;
import com.velrivel.draft.ui.widgets.RoundedRectDrawable;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.grantland.widget.AutofitTextView;

import rx.Subscription;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class LobbyItemViewLayout extends RelativeLayout {

  /**
   * Receives the bound contest on each tap. The click lambda reads this field at click time, so a
   * subject installed later through setOnContestClickedSubject takes over. Before the first bind
   * the contest is still null.
   */
  private PublishSubject<Contest> onClick = PublishSubject.create();

  /**
   * The contest currently shown. It is read by every set* step, by the headshot and by the click
   * handler.
   */
  private Contest contest;

  private TimeWindow timeWindow;

  /**
   * Set only by the Lobby overload of bindTimeWindow and never cleared. It may therefore still
   * hold the lobby from an earlier bind, and it stays null if that overload never ran.
   */
  private Lobby lobby;

  /**
   * Sport config for the contest, or null when ConfigurationManager finds none. A null sport falls
   * back to bestBallColor or primaryLightColor in the tint and colour choices.
   */
  private Sport sport;

  @BindView(R.id.lobby_item_view_bottom)
  LinearLayout textContainer;

  @BindView(R.id.lobby_item_view_image)
  ImageView image;

  @BindView(R.id.lobby_item_view_image_sport)
  ImageView sportIcon;

  @BindView(R.id.lobby_item_view_title)
  TextView title;

  @BindView(R.id.lobby_item_view_created_by)
  TextView createdBy;

  @BindView(R.id.lobby_item_view_draft_time)
  TextView draftTime;

  @BindView(R.id.lobby_item_view_draft_time_container)
  View draftTimeContainer;

  @BindView(R.id.lobby_item_view_prize)
  AutofitTextView prize;

  @BindView(R.id.lobby_item_view_entry)
  TextView entryCost;

  @BindView(R.id.lobby_item_view_participants)
  TextView participants;

  @BindView(R.id.lobby_item_view_badge)
  BadgeView badgeView;

  @BindView(R.id.lobby_item_view_badge_secondary)
  BadgeView badgeView2;

  @BindView(R.id.lobby_item_view_entered)
  ImageView entered;

  @BindView(R.id.progress)
  ProgressBar progressView;

  @BindView(R.id.card)
  CardView card;

  @BindView(R.id.lobby_item_view_container)
  RelativeLayout container;

  @BindView(R.id.lobby_rankings_info)
  TextView lobbyInfo;

  @BindView(R.id.lobby_item_view_title_container)
  RelativeLayout titleContainer;

  @BindView(R.id.lobby_item_view_top)
  RelativeLayout topContainer;

  @BindView(R.id.lobby_item_view_time_window_info)
  SlateSpinner timeWindowInfo;

  @BindView(R.id.time_window_info_container)
  ConstraintLayout timeWindowInfoContainer;

  @BindColor(R.color.primary_light)
  int primaryLightColor;

  @BindColor(R.color.black_75)
  int black;

  @BindColor(R.color.gray_elevation_36)
  int gray;

  @BindDimen(R.dimen.text_size_normal)
  int textSIze;

  @BindDimen(R.dimen.two)
  int strokeWidth;

  @BindDimen(R.dimen.card_padding)
  int cardPadding;

  @BindDimen(R.dimen.margin_start_with_image)
  int marginLeft;

  @BindDimen(R.dimen.margin_image_start)
  int imageMargin;

  @BindDimen(R.dimen.contest_margin_bottom)
  int imagePadding;

  @BindColor(R.color.best_ball)
  int bestBallColor;

  @BindColor(R.color.primary_darkest)
  int primaryDark;

  @BindColor(R.color.scheduled)
  int scheduled;

  @BindColor(R.color.expert)
  int expertColor;

  @BindColor(R.color.guaranteed)
  int guaranteedColor;

  @BindColor(R.color.employee)
  int employeeFlagColor;


  @Inject DraftsDataManager draftsDataManager;
  @Inject SportResourceProvider sportResourceProvider;
  @Inject ConfigurationManager configurationManager;
  @Inject ContestHelper contestHelper;
  @Inject TicketHelper ticketHelper;
  @Inject TeamResourceProvider teamResourceProvider;
  @Inject User user;
  @Inject ImageLoader imageLoader;
  @Inject SlateSpinnerSelectListener selectedListener;
  @Inject LobbySortAndFilterBus lobbySortBus;

  /**
   * Views dimmed together by setEntered. Several of them are also set again by the explicit
   * setAlpha calls there.
   */
  @BindViews({R.id.lobby_item_view_image, R.id.lobby_item_view_image_sport,
      R.id.lobby_item_view_title, R.id.lobby_item_view_created_by,
      R.id.lobby_item_view_draft_time, R.id.lobby_item_view_prize, R.id.lobby_item_view_draft_time_container,
      R.id.lobby_item_view_entry, R.id.lobby_item_view_participants, })
  List<View> views;

  /**
   * Inline title editor; editDraftTitle creates it and closeEditDraftTitle removes it.
   */
  private TextInputEditText editText;

  /**
   * Feeds the contest's custom image URL to ImageLoader. It casts the current contest to Draft at
   * call time, so it is only handed over from setImage when the contest is a private draft. It
   * reports no favourite colour and a skill level of 0.
   */
  private Headshot headshot = new Headshot() {
    @Override
    public String getAvatarUrl() {
      return ((Draft)contest).getImageUrl();
    }

    @Override
    public String getFavColorId() {
      return null;
    }

    @Override
    public int getSkillLevel() {
      return 0;
    }
  };
  /**
   * One circle background per view, reused across binds and recoloured by getBgDrawable.
   */
  private CircleDrawable bgDrawable;

  @BindView(R.id.lobby_item_view_rankings)
  SetRankingsLayout setRankings;
  @BindView(R.id.lobby_item_view_sport_icon) ImageView ticketIcon;
  @BindView(R.id.lobby_item_view_sort_container)
  View sortContainer;
  @BindView(R.id.spinner_container)
  View spinnerContainer;
  /**
   * Sort bus subscription from the latest setTimeWindow call. It is dropped at the start of the
   * next call so that subscriptions do not pile up on a reused view.
   */
  private Subscription sortCloseSub;

  public LobbyItemViewLayout(Context context) {
    this(context, null);
  }

  public LobbyItemViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.layout_lobby_item_view, this);
    // Layout previews skip binding and injection. Outside previews, ButterKnife must run before
    // timeWindowInfo is touched, and injection must run before selectedListener is read.
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      Injector.obtain(context).inject(this);
      timeWindowInfo.setOnItemSelectedListener(selectedListener);
      setLayoutParams();
      setOnClickListener(view -> onClick.onNext(contest));
    }
  }

  /**
   * Stores the lobby, finds the contest's time window in it, and then delegates to the other
   * overload.
   */
  public void bindTimeWindow(Lobby lobby, Contest contest) {
    this.lobby = lobby;
    timeWindow = lobby.findTimeWindow(contest);
    sport = configurationManager.findSport(contest.getSportId());
    bindTimeWindow(timeWindow, contest);
  }

  /**
   * Binds without touching lobby. setEntered(false) clears a reused card's dimming before
   * setDreamTeam, setDraftTime and setCreator (through setSubtext) may set it again. setSportIcon
   * runs after setCreator because both adjust createdBy.
   */
  public void bindTimeWindow(TimeWindow timeWindow, Contest contest) {
    this.contest = contest;
    this.timeWindow = timeWindow;
    sport = configurationManager.findSport(contest.getSportId());
    // With no contest type nothing else is bound, so the card keeps what it showed before. The
    // later steps, setFlags in particular, rely on the type being non-null.
    if(this.contest.getContestType() == null) return;
    setProgress(contest);
    setEntered(false);
    setImage();
    setTicket();
    setParticipants();
    setEntryCost();
    setPrize();
    setFlags();
    setTitle();
    setDreamTeam();
    setDraftTime();
    setLobbyInfo();
    setRankingsInfo();
    setCreator();
    setSportIcon();
  }

  private void setProgress(Contest contest) {
    if (sport != null) {
      progressView.setProgressTintList(ColorStateList.valueOf(sport.getColors().getNormal()));
    } else {
      progressView.setProgressTintList(ColorStateList.valueOf(bestBallColor));
    }
    progressView.setProgressBackgroundTintList(ResourcesCompat.getColorStateList(getResources(), R.color.graye6, null));
    int activeParticipants = contest.getActiveParticipants();
    int maxParticipants = contest.getMaxParticipants();
    // Integer percentage: 3 of 10 active gives 30, and 1 of 3 gives 33 after truncation.
    // maxParticipants must be non-zero here.
    int percentage = activeParticipants * 100 / maxParticipants;
    // The animated setProgress(int, boolean) overload exists only from API 24.
    if(Build.VERSION.SDK_INT >= 24){
      progressView.setProgress(percentage, true);
    } else {
      progressView.setProgress(percentage);
    }
  }

  private void setTicket() {
    if(ticketHelper.hasTicket(contest)) {
      ticketIcon.setVisibility(VISIBLE);
    } else {
      ticketIcon.setVisibility(GONE);
    }
  }

  private void setSportIcon() {
    RelativeLayout.LayoutParams layoutParams = (LayoutParams) createdBy.getLayoutParams();
    // Only the lobby with id "featured" shows the sport icon, and createdBy is then placed below
    // that icon. Otherwise createdBy sits below the title/sport container. addRule replaces the
    // earlier BELOW anchor, so a reused card switches cleanly.
    if(lobby != null && "featured".equals(lobby.getId())) {
      sportIcon.setVisibility(VISIBLE);
      sportIcon.setImageResource(sportResourceProvider.getBlackRes(contest.getSportId()));
      sportIcon.setColorFilter(sportResourceProvider.getIconColor(contest, true));
      layoutParams.addRule(RelativeLayout.BELOW, sportIcon.getId());
    } else {
      layoutParams.addRule(RelativeLayout.BELOW, R.id.lobby_item_view_title_sport_container);
      sportIcon.setVisibility(GONE);
    }
    createdBy.setLayoutParams(layoutParams);
  }

  /**
   * createdBy is hidden first. setCreatedBy may show it for a private Draft, and setSubtext then
   * overwrites its text and visibility for a Tournament.
   */
  private void setCreator() {
    createdBy.setVisibility(GONE);
    setCreatedBy();
    setSubtext();
  }

  private void setCreatedBy() {
    if(contest instanceof Draft) {
      Draft draft = (Draft)contest;
      if(draft.isPrivate()) {
        createdBy.setVisibility(VISIBLE);
        User creator = draft.getCreator();
        // A private draft with no creator also leaves createdBy hidden.
        if(creator == null) {
          // Attaches keys to the next crash report and hides the creator line, since there is no
          // name to show.
          Crashlytics.setString("CREATOR_IS_NULL", draft.getId());
          Crashlytics.setString("CREATOR_IS", draft.getCreatorId());
          createdBy.setVisibility(GONE);
          return;
        }
        createdBy.setText(getResources().getString(R.string.created_by, creator.getFullName()));
      } else {
        createdBy.setVisibility(GONE);
      }
    } else {
      createdBy.setVisibility(GONE);
    }
  }

  private void setSubtext() {
    if(contest instanceof Tournament) {
      Tournament tournament = (Tournament)this.contest;
      // Two participants per draft uses the head-to-head string; any other count is formatted, so
      // 6 gives "6 Person Draft Tournament". The entered state becomes whether the user's entries
      // in the tournament equal its max entries.
      if(tournament.getParticipantsPerDraft() == 2) {
        createdBy.setText(R.string.h2h_bracket_tournament);
      } else {
        createdBy.setText(String.format("%s Person Draft Tournament", tournament.getParticipantsPerDraft()));
      }
      createdBy.setVisibility(VISIBLE);
      setEntered(draftsDataManager.getEntriesInTournament(tournament.getId()) == tournament.getMaxEntries());
    }
  }

  private void setRankingsInfo() {
    // Only hides, and only when both lobby and timeWindow are null. Showing these views is left to
    // setTimeWindow.
    if(lobby == null && timeWindow == null) {
      setRankings.setVisibility(GONE);
      lobbyInfo.setVisibility(GONE);
    }
  }

  private void setLobbyInfo() {
    // Only sets the text when there is a message and never makes lobbyInfo visible; setTimeWindow
    // does that for mobile lobbies.
    if(lobby != null && !TextUtils.isEmpty(lobby.getMessage())) {
      lobbyInfo.setText(lobby.getMessage());
    } else {
      lobbyInfo.setText(null);
      lobbyInfo.setVisibility(GONE);
    }
  }

  private void setDreamTeam() {
    // Dims the card only for a guaranteed dream team contest in which the user has an entry.
    if (contest.getContestType() != null && contest.getContestType().isDreamTeam() && contest.isGuaranteedPrizePool()) {
      DreamTeamContest dreamTeam = draftsDataManager.findDreamTeamContest(contest.getId());
      setEntered(dreamTeam != null && dreamTeam.findEntry(user) != null);
    }
  }

  public float getCardElevation(){
    return ViewCompat.getElevation(card);
  }

  private void setDraftTime() {
    // This branch covers contests that are neither private drafts nor ad-hoc Drafts. Among them,
    // only a Tournament with a start time that is not sit-and-go shows its time, and every other
    // contest hides it.
    if (!contest.isPrivateDraft() && (!(contest instanceof Draft) || !((Draft)contest).isAdHoc())) {
      if (contest instanceof Tournament) {
        Tournament tournament = (Tournament)contest;
        Date tournamentStartTime = ((Tournament)contest).getStartTime();

        if(tournamentStartTime != null && !tournament.isSitAndGo()) {
          draftTime.setText(ContestHelper.getAdhocDateTime(tournamentStartTime));
          draftTimeContainer.setVisibility(VISIBLE);
          draftTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
          return;
        }
      }
      draftTimeContainer.setVisibility(GONE);
      draftTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
      return;
    }

    // Reached only for a private draft or an ad-hoc Draft. The cast assumes that a private draft
    // is always a Draft.
    Draft chosenContest = (Draft)contest;

    // Closed, scoring or complete drafts show no time and also skip the entered check below.
    if (chosenContest.isClosed() || chosenContest.isScoring() || chosenContest.isComplete()) {
      draftTimeContainer.setVisibility(GONE);
      return;
    }

    // The locally stored copy of this draft, used below to check whether the user holds a roster
    // in it.
    Draft entry = draftsDataManager.findDraft(chosenContest.getId());
    Date time = chosenContest.getDraftTime();
    // A private draft with no draft time falls back to its time window's start, or else to its own
    // start time.
    if(time == null && contest.isPrivateDraft()) {
      if(chosenContest.getTimeWindow() != null) time = chosenContest.getTimeWindow().getStartTime();
      else time = chosenContest.getStartTime();
    }

    if(time != null) {
      draftTimeContainer.setVisibility(VISIBLE);
      draftTime.setText(ContestHelper.getAdhocDateTime(time).toUpperCase());
    } else if (contest.isPrivateDraft()) {
      // time is already null in this branch, so the container is hidden here. The time is shown
      // only when one was found above.
      if(time == null || chosenContest.isUnfilled()) {
        draftTimeContainer.setVisibility(GONE);
      } else {
        draftTimeContainer.setVisibility(VISIBLE);
        draftTime.setText(ContestHelper.getAdhocDateTime(time).toUpperCase());
      }
    } else {
      draftTimeContainer.setVisibility(GONE);
    }

    if(entry != null && entry.hasDraftRoster(user)) {
      setEntered(true);
    }
    draftTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
  }

  /**
   * The first match wins: employee; then dream team or tournament, which get a badge only if
   * guaranteed; then LobbyAmount's beginner, expert or season flag; then a private or ad-hoc
   * draft's player pool plan unless it shows results. A contest that matches none ends with the
   * badge hidden, but its text and colour are not cleared.
   */
  private void setFlags() {
    badgeView.setVisibility(GONE);
    if(contest.isEmployeeContest()) {
      setEmployee();
    } else if(contest.getContestType().isDreamTeam() || contest.isTournament()) {
      setGuaranteed();
    } else if(contest instanceof LobbyAmount) {
      LobbyAmount lobbyAmount = (LobbyAmount) contest;
      if (lobbyAmount.isBeginnerOnly()) setBeginner();
      else if (lobbyAmount.isExpert()) setExpert();
      else if (lobbyAmount.isSeason()) setSeason();
    } else if(contest.isPrivateDraft() || contest.isAdHoc()) {
      Draft draft = (Draft)contest;
      if(!draft.isResults()) setPlayerPlan(((Draft) contest).getPlayerPoolPlan());
    }
    fixOrder();
  }

  /**
   * Copies the primary badge text into badgeView2, dropping the first two characters when the text
   * is longer than three: "GUARANTEED" becomes "ARANTEED", while "NEW" stays. badgeView2 is never
   * drawn. It is INVISIBLE, still taking layout space, while the primary badge is visible, and
   * GONE otherwise.
   */
  void fixOrder() {
    String primaryText = badgeView.getText().toString();
    if(!TextUtils.isEmpty(primaryText) && primaryText.length() > 3) {
      primaryText = primaryText.substring(2);
    }
    badgeView2.setText(primaryText);
    badgeView2.setVisibility(badgeView.getVisibility() == VISIBLE ? INVISIBLE : GONE);
  }

  private void setEmployee() {
    badgeView.setVisibility(VISIBLE);
    badgeView.setText("EMPLOYEE");
    // The employee colour is applied only when the sport is known; otherwise the badge keeps its
    // previous background.
    if (sport != null) {
      badgeView.setBackgroundColor(employeeFlagColor );
    }
  }

  private void setSeason() {
    badgeView.setVisibility(VISIBLE);
    badgeView.setText("BEST BALL");
    if (sport != null) {
      badgeView.setBackgroundColor(bestBallColor);
    }
  }

  private void setPlayerPlan(PlayerPoolPlan plan) {
    if(plan == null || TextUtils.isEmpty(plan.getName())) {
      badgeView.setVisibility(GONE);
    } else {
      badgeView.setVisibility(VISIBLE);
      badgeView.setText(plan.getName().toUpperCase());
      // Without a plan colour, the badge keeps its previous background.
      if(plan.hasColor()) badgeView.setBackgroundColor(plan.getColorInt());
    }
  }

  private void setGuaranteed() {
    if(contest.isGuaranteedPrizePool()) {
      badgeView.setVisibility(VISIBLE);
      badgeView.setText("GUARANTEED");
      badgeView.setBackgroundColor(guaranteedColor);
    }
  }

  private void setExpert() {
    badgeView.setVisibility(VISIBLE);
    badgeView.setText("EXPERT");
    badgeView.setBackgroundColor(expertColor);
  }

  private void setBeginner() {
    badgeView.setVisibility(VISIBLE);
    badgeView.setText("BEGINNER");
    badgeView.setBackgroundColor(primaryLightColor);
  }

  /**
   * Called once from the constructor. It makes the row full width with wrapped height and gives
   * the badge the same elevation as the card.
   */
  private void setLayoutParams() {
    MarginLayoutParams layoutParams =
        new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    ViewCompat.setElevation(badgeView, ViewCompat.getElevation(card));
    setLayoutParams(layoutParams);
  }

  private void setPrize() {
    prize.setText(CashFormatter.currency(contest.getPrize()));
    // Turns on AutofitTextView's shrink-to-fit so that long prize amounts fit the view.
    prize.setSizeToFit();
  }

  private void setEntryCost() {
    entryCost.setText(CashFormatter.currency(contest.getEntryCost()));
  }

  private void setParticipants() {
    int currentPlayers = contest.getActiveParticipants();
    int maxPlayers = contest.getMaxParticipants();
    // For example, 3 active of 10 maximum shows "3/10".
    String participants = (currentPlayers + "/" + maxPlayers);
    this.participants.setText(participants);
    this.participants.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
  }

  private void setTitle() {

    // A non-empty per-user title from a StatefulContest overrides every other title rule below.
    if(contest instanceof StatefulContest) {
      StatefulContest draft = (StatefulContest)contest;
      if (!TextUtils.isEmpty(draft.getTitle(user))) {
        title.setText(draft.getTitle(user));
        return;
      }
    }

    if(contest instanceof Draft && ((Draft)contest).isSeason()) {
      Draft draft = (Draft)contest;
      // For example, 10 participants, slow (season-long) and auction gives "10 Person Slow Blind
      // Auction"; 8 participants, fast and not auction gives "8 Person Fast Draft".
      String titleText = String.valueOf(draft.getMaxParticipants()) + " Person ";
      titleText += draft.isSeasonLong() ? "Slow" : "Fast";
      titleText += draft.isAuction() ? " Blind Auction" : " Draft";
      title.setText(titleText);
    } else if(contest instanceof Tournament) {
      title.setText(((Tournament)contest).getName());
    } else if(contest instanceof LobbyAmount && !TextUtils.isEmpty(((LobbyAmount)contest).getTitle())) {
      LobbyAmount lobbyAmount = (LobbyAmount)contest;
      title.setText(lobbyAmount.getTitle());
      // Only this branch sets the size to 20dip. The other branches leave whatever size an earlier
      // bind set.
      title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      return;
    } else {
      // The dream team and head-to-head strings take no arguments, so params stays null for them.
      int resId = -1;
      Object[] params = null;
      if (contest instanceof LobbyAmount && ((LobbyAmount)contest).isSeason()) {
        resId = R.string.season_long_formatted;
        params = new Object[]{String.valueOf(contest.getMaxParticipants()),
            ((LobbyAmount) contest).isSeasonLong() ? "Slow" : "Fast"};
      } else if (contest.getContestType() != null && contest.getContestType().isDreamTeam()) {
        resId = R.string.dream_team_formatted;
      } else if (contest.getMaxParticipants() == 2) {
        resId = contest.isAuction() ? R.string.lobby_h2h_blind_auction : R.string.lobby_h2h_title;
      } else if (contest.isAuction()) {
        resId = R.string.lobby_auction_title;
        params = new Object[]{contest.getMaxParticipants()};
      } else {
        resId = R.string.lobby_multiplayer_title;
        params = new Object[]{contest.getMaxParticipants()};
      }
      title.setText(getResources().getString(resId, params));
    }
  }

  private void setImage() {
    int color = sportResourceProvider.getIconColor(contest, false);

    // Only a private draft with a non-empty image URL gets the loaded avatar; the cast assumes
    // that private drafts are Drafts.
    boolean customImageAvailable = contest.isPrivateDraft()
        ? !TextUtils.isEmpty(((Draft)contest).getImageUrl()) : false;

    if(customImageAvailable) {
      ColorPalette palette = teamResourceProvider.getColor(headshot.getFavColorId());
      // Loads through the headshot, which reads the URL from the current contest; the palette's
      // main colour is passed for both colour arguments.
      imageLoader.load(getContext(), palette.getMainColor(), palette.getMainColor(), headshot)
          .circle()
          .into(image);
      image.setBackground(getBgDrawable(color));
      // The avatar fills the circle with no padding, while the contest icon below is inset by
      // imagePadding on every side.
      image.setPadding(0, 0, 0, 0);
    } else {
      int resId = ContestHelper.getIcon(getContext(), contest);
      image.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
      image.setImageResource(resId);
      image.setBackground(getBgDrawable(color));
    }
  }

  /**
   * Creates the circle once and recolours it on every call, so both branches of setImage share one
   * instance.
   */
  private Drawable getBgDrawable(int color) {
    if(bgDrawable == null) {
      bgDrawable = new CircleDrawable(color);
    }
    bgDrawable.setColor(color);
    return bgDrawable;
  }

  public void setOnContestClickedSubject(PublishSubject<Contest> onClick) {
    this.onClick = onClick;
  }

  /**
   * Needs a prior bind because it uses lobby, timeWindow, contest and sport. lobby must be
   * non-null when isMobileLobby is true.
   */
  public void setTimeWindow(boolean isMobileLobby, LobbySlateSpinnerAdapter adapter) {
    SubscriptionHelper.unsubscribe(sortCloseSub);
    if(adapter != null) {
      timeWindowInfoContainer.setVisibility(VISIBLE);
      // With one slate or none, the spinner is disabled.
      if(adapter.getCount() <= 1) {
        timeWindowInfo.setEnabled(false);
      } else {
        timeWindowInfo.setEnabled(true);
      }
      timeWindowInfo.setAdapter(adapter);
      timeWindowInfo.setSelection(adapter.getSelectedPosition());

      // true from the bus collapses the header to the sort layout and false restores it. Errors
      // are logged through Timber.
      sortCloseSub = lobbySortBus.onSortSelected().subscribe(sort -> {
        if(sort) onSortClicked();
        else resetSort();
      }, Timber::e);

      // Tapping the sort container only publishes an open request on the bus.
      sortContainer.setOnClickListener(v -> {
        lobbySortBus.publishSortOpen();
      });
    } else {
      timeWindowInfoContainer.setVisibility(GONE);
    }

    if(isMobileLobby) {
      setRankings.setVisibility(VISIBLE);
      // Rankings take the sport's colour, or primaryLightColor when no sport was found.
      setRankings.bind(timeWindow, lobby, contest, sport != null ? sportResourceProvider.getColorFromId(sport.getId()) : primaryLightColor, contest.getSlateId());
      if(!TextUtils.isEmpty(lobby.getMessage())) {
        lobbyInfo.setText(lobby.getMessage());
        lobbyInfo.setBackground(RoundedRectDrawable.newShapeDrawable(primaryDark, 10));
        lobbyInfo.setVisibility(VISIBLE);
      }
    } else {
      setRankings.setVisibility(GONE);
      lobbyInfo.setVisibility(GONE);
    }
  }

  /**
   * beginDelayedTransition must come before the constraint and visibility changes so that they
   * animate. The sort view's start is pinned to the parent's start and the spinner is hidden.
   * resetSort reverses both, pinning the sort view to the end of filter_sort_guide.
   */
  private void onSortClicked() {
    ConstraintSet set = new ConstraintSet();
    set.clone(timeWindowInfoContainer);
    TransitionManager.beginDelayedTransition(timeWindowInfoContainer);
    set.connect(R.id.lobby_item_view_sort, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
    spinnerContainer.setVisibility(GONE);
    set.applyTo(timeWindowInfoContainer);
  }

  private void resetSort() {
    ConstraintSet set = new ConstraintSet();
    set.clone(timeWindowInfoContainer);
    TransitionManager.beginDelayedTransition(timeWindowInfoContainer);
    set.connect(R.id.lobby_item_view_sort, ConstraintSet.START, R.id.filter_sort_guide, ConstraintSet.END);
    spinnerContainer.setVisibility(VISIBLE);
    set.applyTo(timeWindowInfoContainer);
  }

  /**
   * An entered contest shows the entered icon and drops the main views to 20% opacity. Otherwise
   * everything returns to full opacity and the icon is cleared and hidden. badgeView and
   * progressView are dimmed only by the explicit calls, not through the views list.
   */
  public void setEntered(boolean entered) {
    float alpha = 1f;
    if(entered) {
      alpha = 0.2f;
      this.entered.setImageResource(R.drawable.entered_small);
    } else {
      alpha = 1f;
      this.entered.setImageDrawable(null);
    }
    this.entered.setVisibility(entered ? VISIBLE : GONE);
    // The lambda needs an effectively final copy of alpha.
    final float viewAlpha = alpha;
    ButterKnife.apply(views, (view, index) -> view.setAlpha(viewAlpha));

    createdBy.setAlpha(alpha);
    title.setAlpha(alpha);
    participants.setAlpha(alpha);
    draftTime.setAlpha(alpha);
    sportIcon.setAlpha(alpha);
    badgeView.setAlpha(alpha);
    prize.setAlpha(alpha);
    entryCost.setAlpha(alpha);
    image.setAlpha(alpha);
    progressView.setAlpha(alpha);
  }

  /**
   * Overlays an edit field on the title: it copies the title's text, size and gravity and sits in
   * the title's parent with nameAnchorMarginLeft as its right margin. The title becomes INVISIBLE
   * so that it keeps its space. The watcher is added after setText, so the initial text does not
   * trigger it.
   */
  public void editDraftTitle(int nameAnchorMarginLeft, TextWatcher titleWatcher) {
    ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(layoutParams);
    titleParams.rightMargin = nameAnchorMarginLeft;

    Paint paint = new Paint();
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    // The underline uses the sport's normal colour, or primaryLightColor when there is no sport.
    paint.setColor(sport != null ? sport.getColors().getNormal() : primaryLightColor);

    // draws an underline in the sport color below the edited title
    editText = new TextInputEditText(title.getContext()){
      @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws along the bottom edge of the canvas, from the start padding to the width minus the
        // end padding.
        canvas.drawLine(
            getPaddingStart(),
            canvas.getHeight(),
            canvas.getWidth() - getPaddingEnd(),
            canvas.getHeight(), paint);
      }
    };
    editText.setText(title.getText());
    // getTextSize returns pixels, hence the pixel unit.
    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize());
    editText.setGravity(title.getGravity());
    editText.setBackgroundColor(Color.WHITE);
    editText.setLines(1);
    editText.setMaxLines(1);
    editText.setPadding(0, 0, 0, 0);
    editText.requestFocus();
    ((ViewGroup)title.getParent()).addView(editText, titleParams);
    title.setVisibility(INVISIBLE);

    editText.requestFocus();
    editText.addTextChangedListener(titleWatcher);
  }

  /**
   * Expects editDraftTitle to have run first. The title is rebuilt from the contest through
   * setTitle, not from the edited text.
   */
  public void closeEditDraftTitle() {
    ((ViewGroup)title.getParent()).removeView(editText);
    title.setVisibility(VISIBLE);
    setTitle();
  }

  public void hideEntered() {
    setEntered(false);
  }

  /**
   * Moves the card, text block, title block and image to fixed start margins. Nothing in this
   * class resets them, so the change persists on a reused view.
   */
  public void alignLeft() {
    MarginLayoutParams cardLayoutParams = (MarginLayoutParams) card.getLayoutParams();
    cardLayoutParams.setMarginStart(cardPadding);
    card.setLayoutParams(cardLayoutParams);
    MarginLayoutParams textLayoutParams = (MarginLayoutParams) textContainer.getLayoutParams();
    textLayoutParams.setMarginStart(marginLeft);
    textContainer.setLayoutParams(textLayoutParams);
    MarginLayoutParams titleLayoutParams = (MarginLayoutParams) titleContainer.getLayoutParams();
    titleLayoutParams.setMarginStart(marginLeft);
    titleContainer.setLayoutParams(titleLayoutParams);
    MarginLayoutParams imageLayoutParams = (MarginLayoutParams) image.getLayoutParams();
    imageLayoutParams.setMarginStart(imageMargin);
    image.setLayoutParams(imageLayoutParams);
  }
}
