/*
 * Turns a TournamentPlaceholder into display calls on a TournamentPlaceHolderView and forwards
 * clicks to a subject. bindTournamentPlaceholder stores the item and the subject, drops any
 * countdown left from an earlier bind, and computes the sport colour once. It then fills the time,
 * title, subtitle, sport icon and avatar, and the last two share that colour. When a draft time is
 * set, a ticker subscription keeps rewriting the time until unbind or the next bind clears it.
 */
package com.velrivel.draft.ui.widgets;

import android.text.TextUtils;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.R;
import com.velrivel.draft.models.TournamentPlaceholder;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.TimerUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

class TournamentPlaceholderPresenter {

  private SportResourceProvider sportResourceProvider;
  private TickerProvider tickerProvider;
  private TournamentPlaceHolderView view;
  private TournamentPlaceholder tournamentPlaceholder;
  private PublishSubject<TournamentPlaceholder> tournamentPlaceholderPublishSubject;
  private int imageColor;
  /**
   * Holds the countdown subscription. clear() unsubscribes its members but leaves the composite
   * usable, so the same presenter can be bound again after unbind.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Both formats follow the device locale and are used only inside the ticker callback.
   */
  private SimpleDateFormat longDateFormat = new SimpleDateFormat("EEE h:mm a", Locale.getDefault());
  private SimpleDateFormat shortDateFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

  public TournamentPlaceholderPresenter(SportResourceProvider sportResourceProvider,
                                        TickerProvider tickerProvider,
                                        TournamentPlaceHolderView view) {
    this.tickerProvider = tickerProvider;
    this.sportResourceProvider = sportResourceProvider;
    this.view = view;
  }

  public void bindTournamentPlaceholder(TournamentPlaceholder tournamentPlaceholder,
                                        PublishSubject<TournamentPlaceholder> tournamentPlaceholderPublishSubject) {
    this.tournamentPlaceholder = tournamentPlaceholder;
    this.tournamentPlaceholderPublishSubject = tournamentPlaceholderPublishSubject;
    // Clearing first stops any ticker from the previous item from writing into this view.
    subscriptions.clear();

    // imageColor must be set before setSportIcon and setAvatar, because both of them read it.
    imageColor = sportResourceProvider.getIconColor(tournamentPlaceholder);
    setDraftTime();
    setTitle();
    setSubtitle();
    setSportIcon();
    setAvatar();
  }

  private void setSubtitle() {
    if(!TextUtils.isEmpty(tournamentPlaceholder.getRoundName())){
      view.showSubtitle(tournamentPlaceholder.getRoundName());
    }else{
      view.hideSubtitle();
    }
  }

  private void setAvatar() {
    view.showImage(R.drawable.trophy_hex, new CircleDrawable(imageColor));
  }

  private void setSportIcon() {
    int resource = sportResourceProvider.getBlackRes(tournamentPlaceholder.getSportId());
    view.showSportIcon(resource, imageColor);
  }

  private void setTitle() {
    view.showTitle(tournamentPlaceholder.getTournamentName());

  }

  private void setDraftTime() {
    if (tournamentPlaceholder.getDraftTime() == null) {
      // A missing draft time shows the TBD string in the normal style and starts no subscription.
      view.showStartTime(View.VISIBLE, view.context().getString(R.string.tbd), R.style.Draft_Card_Time);
    } else {
      setCountdownTimer();
    }
  }

  private void setCountdownTimer() {
    subscriptions.add(tickerProvider.createTournament(tournamentPlaceholder)
            .compose(DraftSchedulers.applyDefault())
            .subscribe(time -> {
              int timeVisibility = View.VISIBLE;
              String timerText;
              int textAppearance = R.style.Draft_Card_Time;
              // With at least one hour left, the absolute draft time is shown instead of a
              // countdown. Above 23 hours the weekday is included, and otherwise only the clock
              // time is shown, so hours = 5 gives the h:mm a form.
              if (time.hours > 0) {
                if (time.hours > 23) {
                  timerText = longDateFormat.format(tournamentPlaceholder.getDraftTime());
                } else {
                  timerText = shortDateFormat.format(tournamentPlaceholder.getDraftTime());
                }
              } else {
                timerText = TimerUtils.INSTANCE.getTime(view.context(), time);
                // The red check runs before hasNoTime, so a tick of 0 h 0 min 8 s shows the
                // countdown text in red and stays visible. Only ticks that fail this check can be
                // hidden.
                if ((time.hours == 0 && time.minutes == 0) && time.seconds <= 10) {
                  textAppearance = R.style.Draft_Card_Time_Red;
                } else if (time.hasNoTime()) {
                  timeVisibility = View.GONE;
                }
              }
              view.showStartTime(timeVisibility, timerText, textAppearance);
            }, Crashlytics::logException));
  }

  public void onClick() {
    tournamentPlaceholderPublishSubject.onNext(tournamentPlaceholder);
  }

  public void unbind() {
    subscriptions.clear();
  }
}
