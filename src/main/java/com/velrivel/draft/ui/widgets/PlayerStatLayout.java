/*
 * Each bind fills the row through show, which looks up the player, team and position on the Draft,
 * then sets a click listener for that source. Pick rows call the PickClickedListener. Lineup rows
 * call the pool row's PlayerClickedListener, with picked and positionFilled both true. Listeners
 * are read at click time, so setting them after bind still works.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.LineupPlayer;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.Position;
import com.velrivel.draft.models.Team;

import java.util.Collections;
import java.util.Locale;

/**
 * A scored player row: headshot, name, team and position, and the points earned, for a draft pick
 * or a dream team lineup entry.
 */
public class PlayerStatLayout extends ConstraintLayout {

  /**
   * Tap on a row bound to a draft pick.
   */
  public interface PickClickedListener {
    void onPickClicked(Context context, Draft draft, Pick pick);
  }

  private final AvatarWidget avatar;
  private final TextView name;
  private final TextView info;
  private final TextView points;

  private PickClickedListener pickClickedListener;
  private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;

  public PlayerStatLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.layout_player_stat, this);
    avatar = findViewById(R.id.player_stat_avatar);
    name = findViewById(R.id.player_stat_name);
    info = findViewById(R.id.player_stat_info);
    points = findViewById(R.id.player_stat_points);
  }

  public void setPickClickedListener(PickClickedListener listener) {
    this.pickClickedListener = listener;
  }

  public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener listener) {
    this.playerClickedListener = listener;
  }

  public void bind(Draft draft, Pick pick) {
    // The points come from the pick, not from the booking.
    show(draft, draft.findBooking(pick), pick.getPoints());
    // The listener is replaced on every bind, so a reused row reports the pick it now shows.
    setOnClickListener(v -> {
      if (pickClickedListener != null) {
        pickClickedListener.onPickClicked(getContext(), draft, pick);
      }
    });
  }

  public void bind(LineupPlayer lineupPlayer, DreamTeamContest contest) {
    Booking booking = contest.findBooking(lineupPlayer.getBookingId());
    // The contest is passed to show as a Draft for its lookups.
    show(contest, booking, lineupPlayer.getPoints());
    setOnClickListener(v -> {
      // A lineup entry whose booking is not in the contest does nothing when tapped.
      if (playerClickedListener != null && booking != null) {
        // Both flags are true, and the bookings list is Collections.singletonList, which cannot be
        // changed, unlike the pool row's list.
        playerClickedListener.onPlayerClicked(contest.getPlayerTuple(booking.getId()), true,
            Collections.singletonList(booking), true);
      }
    });
  }

  private void show(Draft draft, Booking booking, float score) {
    Player player = booking != null ? draft.findPlayer(booking.getPlayerId()) : null;
    // Points show even when the player is unknown; for example, 7.25 shows as "7.3".
    points.setText(String.format(Locale.US, "%.1f", score));
    // With no booking or no player, the avatar shows a placeholder and both texts are emptied.
    if (player == null) {
      avatar.setFilled();
      name.setText("");
      info.setText("");
      return;
    }
    Team team = draft.findTeam(player.getTeamId());
    avatar.setHeadshot(player, team);
    name.setText(player.getFullName());

    // "ABC QB" style line; either part is left out when unknown.
    Position position = draft.findPosition(booking.getPositionId());
    // Example: with no team abbreviation and position "WR", the line is just "WR".
    StringBuilder line = new StringBuilder(TextUtils.isEmpty(team.getAbbr()) ? "" : team.getAbbr());
    if (position != null && !TextUtils.isEmpty(position.getName())) {
      // A space goes in only when both parts are present.
      if (line.length() > 0) line.append(' ');
      line.append(position.getName());
    }
    info.setText(line);
  }
}
