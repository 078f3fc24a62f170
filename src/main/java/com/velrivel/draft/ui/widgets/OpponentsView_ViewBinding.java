/*
 * Binds each view field of OpponentsView to its child in the inflated layout, resolves the
 * green_active colour, and clears the view fields again on unbind. The one-argument constructor
 * uses the view as both target and source; the two-argument form lets a different root be
 * searched. Each lookup is a required one and casts to the declared field type. unbind works only
 * once, because it drops the stored target before clearing anything.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class OpponentsView_ViewBinding implements Unbinder {
  private OpponentsView target;

  @UiThread
  public OpponentsView_ViewBinding(OpponentsView target) {
    this(target, target);
  }

  @UiThread
  public OpponentsView_ViewBinding(OpponentsView target, View source) {
    this.target = target;

    // Each id must exist under source as the named type; the quoted field name only labels the
    // failure message for that lookup.
    target.opponentsContainer = Utils.findRequiredViewAsType(source, R.id.opponents_container, "field 'opponentsContainer'", ViewGroup.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.opponents_header_user_name, "field 'userNameView'", TextView.class);
    target.opponentNameView = Utils.findRequiredViewAsType(source, R.id.opponents_header_opponent_name, "field 'opponentNameView'", TextView.class);
    target.userHeadshotView = Utils.findRequiredViewAsType(source, R.id.opponents_header_user_headshot, "field 'userHeadshotView'", AvatarWidget.class);
    target.opponentHeadshotView = Utils.findRequiredViewAsType(source, R.id.opponents_header_opponent_headshot, "field 'opponentHeadshotView'", AvatarWidget.class);
    target.userWonMoney = Utils.findRequiredViewAsType(source, R.id.opponents_header_user_won_money, "field 'userWonMoney'", TextView.class);
    target.userWon = Utils.findRequiredViewAsType(source, R.id.opponents_header_user_won, "field 'userWon'", ImageView.class);
    target.opponentWon = Utils.findRequiredViewAsType(source, R.id.opponents_header_opponent_won, "field 'opponentWon'", ImageView.class);
    target.opponentWonMoney = Utils.findRequiredViewAsType(source, R.id.opponents_header_opponent_won_money, "field 'opponentWonMoney'", TextView.class);
    target.userScoreView = Utils.findRequiredViewAsType(source, R.id.opponents_header_user_score, "field 'userScoreView'", TextView.class);
    target.userProjectionsView = Utils.findRequiredViewAsType(source, R.id.opponents_header_user_projections, "field 'userProjectionsView'", TextView.class);
    target.opponentScoreView = Utils.findRequiredViewAsType(source, R.id.opponents_header_opponent_score, "field 'opponentScoreView'", TextView.class);
    target.opponentProjectionsView = Utils.findRequiredViewAsType(source, R.id.opponents_header_opponent_projections, "field 'opponentProjectionsView'", TextView.class);
    target.userLiveIndicator = Utils.findRequiredViewAsType(source, R.id.opponents_header_live_indicator, "field 'userLiveIndicator'", ImageView.class);
    target.opponentLiveIndicator = Utils.findRequiredViewAsType(source, R.id.opponents_header_opponent_live_indicator, "field 'opponentLiveIndicator'", ImageView.class);

    // The colour is read through the source view's context, so it follows that context's
    // resources.
    Context context = source.getContext();
    target.greenActive = ContextCompat.getColor(context, R.color.green_active);
  }

  @Override
  public void unbind() {
    OpponentsView target = this.target;
    // The stored target is nulled first, so a second unbind call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; greenActive is an int and keeps its resolved value.
    target.opponentsContainer = null;
    target.userNameView = null;
    target.opponentNameView = null;
    target.userHeadshotView = null;
    target.opponentHeadshotView = null;
    target.userWonMoney = null;
    target.userWon = null;
    target.opponentWon = null;
    target.opponentWonMoney = null;
    target.userScoreView = null;
    target.userProjectionsView = null;
    target.opponentScoreView = null;
    target.opponentProjectionsView = null;
    target.userLiveIndicator = null;
    target.opponentLiveIndicator = null;
  }
}
