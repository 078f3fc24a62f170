/*
 * Binds ProfileFragment's profile, balance, social and navigation views from an inflated view tree
 * into its fields, hooks three click handlers, and reads a color and two pixel sizes from
 * resources. Taps on the bonus container, rules view and transaction history view go to
 * onBonusCashClicked, onRulesClicked and onTransactionHistory. The constructor must run once the
 * fragment's view is inflated. Unbind reverses the view fields and listeners but leaves the three
 * resource values set, and a binding can be unbound only once.
 */
package com.velrivel.draft.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.draft.ui.lobby.RoundSvgImageView;
import com.velrivel.draft.ui.widgets.AvatarWidget;
import com.velrivel.velrivel.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * These three fields each keep a view that carries a click listener, so unbind can detach it;
   * the transaction history view has no field on the fragment, so this binding is the only place
   * it is held.
   */
  private View view2131297718;

  private View view2131297741;

  private View view2131297738;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // This id comes from the com.velrivel.velrivel R class imported above, while most other ids
    // here use com.velrivel.draft.R written out in full.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_bonus_container, "field 'bonusContainer' and method 'onBonusCashClicked'");
    target.bonusContainer = view;
    view2131297718 = view;
    // The debouncing listener filters out rapid repeat taps, so a double tap runs
    // onBonusCashClicked once; it captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusCashClicked();
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_avatar, "field 'avatar'", AvatarWidget.class);
    target.avatarEdit = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_avatar_edit, "field 'avatarEdit'");
    target.userContainer = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_user_container, "field 'userContainer'");
    target.copyLink = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_copy_link, "field 'copyLink'", TextView.class);
    target.depositMoney = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_deposit_money, "field 'depositMoney'");
    target.withdrawMoney = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_withdraw_money, "field 'withdrawMoney'");
    target.sharePrompt = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_share_prompt, "field 'sharePrompt'", TextView.class);
    target.challenge = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_challenge, "field 'challenge'");
    target.username = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_username, "field 'username'", TextView.class);
    target.numberOfDrafts = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_number_of_drafts, "field 'numberOfDrafts'", TextView.class);
    target.winnings = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_winnings, "field 'winnings'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_balance, "field 'balance'", TextView.class);
    target.tickets = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_number_of_tickets, "field 'tickets'", TextView.class);
    target.ticketsContainer = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_number_of_tickets_container, "field 'ticketsContainer'");
    target.bonusCash = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_bonus_cash, "field 'bonusCash'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_name, "field 'name'", TextView.class);
    target.signOut = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_sign_out, "field 'signOut'", TextView.class);
    // viewRules is both a bound field and a click source, so the view is stored twice: on the
    // fragment, and in view2131297741 for unbind.
    view = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_view_rules, "field 'viewRules' and method 'onRulesClicked'");
    target.viewRules = view;
    view2131297741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRulesClicked();
      }
    });
    target.settings = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_settings, "field 'settings'", ImageView.class);
    target.newsFeed = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_news, "field 'newsFeed'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_app_bar_container, "field 'appBarLayout'", AppBarLayout.class);
    target.earningsContainer = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_earnings_container, "field 'earningsContainer'");
    target.followers = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_followers, "field 'followers'", TextView.class);
    target.following = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_following, "field 'following'", TextView.class);
    target.suggested = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_suggested, "field 'suggested'");
    target.suggestedIcon = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_suggested_icon, "field 'suggestedIcon'", RoundSvgImageView.class);
    target.location = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_location, "field 'location'", TextView.class);
    target.locationLink = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.profile_location_link, "field 'locationLink'", TextView.class);
    // This lookup's message names only the method, since the fragment has no field for the
    // transaction history view.
    view = Utils.findRequiredView(source, com.velrivel.draft.R.id.profile_transaction_history, "method 'onTransactionHistory'");
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransactionHistory();
      }
    });
    // Resource values are read through the source view's context, so they follow that context's
    // configuration, such as theme and screen density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.primaryColor = ContextCompat.getColor(context, com.velrivel.draft.R.color.primary);
    // getDimensionPixelSize converts the dimension to whole pixels for the current density and
    // gives at least one pixel for a nonzero size; for example, a 56dp value at density 2.0 would
    // give 112.
    target.actionBarHeight = res.getDimensionPixelSize(com.velrivel.draft.R.dimen.action_bar_height);
    target.twodp = res.getDimensionPixelSize(com.velrivel.draft.R.dimen.dp_4);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; primaryColor, actionBarHeight and twodp hold values read from
    // resources, not views, and stay as they were.
    target.toolbar = null;
    target.bonusContainer = null;
    target.avatar = null;
    target.avatarEdit = null;
    target.userContainer = null;
    target.copyLink = null;
    target.depositMoney = null;
    target.withdrawMoney = null;
    target.sharePrompt = null;
    target.challenge = null;
    target.username = null;
    target.numberOfDrafts = null;
    target.winnings = null;
    target.balance = null;
    target.tickets = null;
    target.ticketsContainer = null;
    target.bonusCash = null;
    target.name = null;
    target.signOut = null;
    target.viewRules = null;
    target.settings = null;
    target.newsFeed = null;
    target.appBarLayout = null;
    target.earningsContainer = null;
    target.followers = null;
    target.following = null;
    target.suggested = null;
    target.suggestedIcon = null;
    target.location = null;
    target.locationLink = null;

    // Detaching each listener removes the view's hold on the fragment through the captured target,
    // and dropping the view references leaves this binding holding nothing.
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131297741.setOnClickListener(null);
    view2131297741 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
  }
}
