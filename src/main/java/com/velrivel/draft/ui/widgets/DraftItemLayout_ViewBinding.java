/*
 * ButterKnife binding for DraftItemLayout. The constructor finds each annotated id under source,
 * assigns the layout's view fields, and then resolves the black and silverStreak colours; unbind
 * nulls the view fields again. Any id missing from the inflated layout, or bound to a different
 * view type, makes findRequiredViewAsType throw an exception naming the field, so init fails at
 * bind time. The binding holds the target until unbind, and a second unbind throws.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftItemLayout_ViewBinding implements Unbinder {
  private DraftItemLayout target;

  @UiThread
  public DraftItemLayout_ViewBinding(DraftItemLayout target) {
    // Using the target as its own source makes the lookups search the layout's own children, the
    // form used when a view binds itself.
    this(target, target);
  }

  @UiThread
  public DraftItemLayout_ViewBinding(DraftItemLayout target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.draftable_item_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.draftable_item_subtitle, "field 'subtitle'", TextView.class);
    target.prize = Utils.findRequiredViewAsType(source, R.id.draftable_item_winning, "field 'prize'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.draftable_item_rank, "field 'rank'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.draftable_item_time, "field 'time'", TextView.class);
    target.timeDescription = Utils.findRequiredViewAsType(source, R.id.draftable_item_time_description, "field 'timeDescription'", TextView.class);
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.draftable_item_sport_icon, "field 'sportIcon'", ImageView.class);
    target.headshot = Utils.findRequiredViewAsType(source, R.id.draftable_item_headshot, "field 'headshot'", ImageView.class);
    target.isTurnBackground = Utils.findRequiredViewAsType(source, R.id.draftable_image_background, "field 'isTurnBackground'", ImageView.class);
    target.buttonConstraintLayout = Utils.findRequiredViewAsType(source, R.id.draftable_item_button_cl, "field 'buttonConstraintLayout'", ConstraintLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.draftable_item_constraint, "field 'constraintLayout'", ConstraintLayout.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.draftable_item_negative, "field 'negativeButton'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.draftable_item_positive, "field 'positiveButton'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.draftable_item_card, "field 'card'", CardView.class);
    // The element at this id must be a BadgeView, or the type check throws.
    target.badge = Utils.findRequiredViewAsType(source, R.id.draftable_item_flag, "field 'badge'", BadgeView.class);
    // myTurn is kept as a plain View, so no type check is made.
    target.myTurn = Utils.findRequiredView(source, R.id.draftable_item_myturn, "field 'myTurn'");

    Context context = source.getContext();
    // Resolved once via ContextCompat from the source view's context and stored as ints.
    target.black = ContextCompat.getColor(context, R.color.black);
    target.silverStreak = ContextCompat.getColor(context, R.color.silver_streak);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftItemLayout target = this.target;
    // Clearing target before nulling the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; constraintSet, presenter, the colour ints and the injected
    // services in the layout are left untouched.
    target.title = null;
    target.subtitle = null;
    target.prize = null;
    target.rank = null;
    target.time = null;
    target.timeDescription = null;
    target.sportIcon = null;
    target.headshot = null;
    target.isTurnBackground = null;
    target.buttonConstraintLayout = null;
    target.constraintLayout = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.card = null;
    target.badge = null;
    target.myTurn = null;
  }
}
