/*
 * Shows a bottom sheet that lets the signed-in user follow or unfollow, block or unblock, and mute
 * or unmute another user. The constructor inflates the layout, binds its views, injects the Api,
 * User and FollowersManager, and hands them to a UserActionsPresenter along with this dialog as
 * its UserActionsView. Every button click goes to the presenter, which calls back through the view
 * methods here to pick which button of each pair is visible. Calling show() asks the presenter
 * first, and the sheet only opens when the presenter calls showModal(). Detaching from the window
 * cancels the presenter's pending requests.
 */
package com.velrivel.draft.ui.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.following.FollowersManager;

import javax.inject.Inject;

public class UserActionsDialog extends BottomSheetDialog implements UserActionsView {
  private UserActionsPresenter presenter;

  @Inject Api api;
  @Inject User user;
  @Inject FollowersManager followersManager;

  @BindView(R.id.user_action_progress_fl) FrameLayout progress;
  @BindView(R.id.user_action_username_tv) TextView opponnent;
  @BindView(R.id.user_action_follow_tv) TextView follow;
  @BindView(R.id.user_action_unfollow_tv) TextView unfollow;
  @BindView(R.id.user_action_block_tv) TextView block;
  @BindView(R.id.user_action_unblock_tv) TextView unblock;
  @BindView(R.id.user_action_mute_tv) TextView mute;
  @BindView(R.id.user_action_unmute_tv) TextView unmute;
  @BindView(R.id.user_action_cl) ConstraintLayout constraintLayout;

  /**
   * The order matters here. The content view must be set before ButterKnife.bind, because the
   * binding looks views up in the window's decor view. Injection must run before the presenter is
   * built, or the presenter would receive null api, user and followersManager fields.
   */
  public UserActionsDialog(Context context, User opponent) {
    super(context);
    setContentView(R.layout.layout_user_actions_bottom_sheet);
    ButterKnife.bind(this);
    Injector.obtain(context).inject(this);

    presenter = new UserActionsPresenter(api, user, followersManager, this);

    follow.setOnClickListener(_view -> presenter.onFollowClicked());
    unfollow.setOnClickListener(_view -> presenter.onUnfollowClicked());
    block.setOnClickListener(_view -> presenter.onBlockClicked());
    unblock.setOnClickListener(_view -> presenter.onUnblockClicked());
    mute.setOnClickListener(_view -> presenter.onMuteClicked());
    unmute.setOnClickListener(_view -> presenter.onUnmuteClicked());

    // Runs last, once every view is bound and every listener is attached. The relationship lookup
    // that init starts may call the show/hide methods below.
    presenter.init(opponent);
  }

  /**
   * Overridden so that callers go through the presenter, which decides whether the sheet should
   * open at all.
   */
  @Override public void show() {
    presenter.show();
  }

  /**
   * Calls super.show() directly. Calling show() here would go back into the presenter and loop.
   */
  @Override public void showModal() {
    super.show();
  }

  @Override public void showProgress() {
  }

  @Override public void hideProgress() {
    progress.setVisibility(View.INVISIBLE);
  }

  @Override public Context context() {
    return getContext();
  }

  @Override public void showSnackbar(String message) {
    Snackbar.make(opponnent, message, Snackbar.LENGTH_SHORT).show();
  }

  @Override public void showBlock() {
    ConstraintSet constraintSet = newConstraintSet();
    constraintSet.setVisibility(block.getId(), View.VISIBLE);
    constraintSet.setVisibility(unblock.getId(), View.GONE);
    constraintSet.applyTo(constraintLayout);
  }

  /**
   * Starts a 100 ms AutoTransition on the layout and returns a copy of its current constraints.
   * Each caller then changes two visibilities and calls applyTo, and the transition animates that
   * change.
   */
  @NonNull
  private ConstraintSet newConstraintSet() {
    Transition autoTransition = new AutoTransition();
    autoTransition.setDuration(100L);
    // Must come before applyTo so the transition records the layout's starting state.
    TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
    ConstraintSet constraintSet = new ConstraintSet();
    // Cloning keeps every existing constraint, so the only thing a caller changes is the
    // visibility it sets.
    constraintSet.clone(constraintLayout);
    return constraintSet;
  }

  @Override public void showUnblock() {
    ConstraintSet constraintSet = newConstraintSet();
    constraintSet.setVisibility(block.getId(), View.GONE);
    constraintSet.setVisibility(unblock.getId(), View.VISIBLE);
    constraintSet.applyTo(constraintLayout);
  }

  @Override public void showOpponent(String username) {
    opponnent.setText(username);
  }

  @Override public void showFollow() {
    ConstraintSet constraintSet = newConstraintSet();
    constraintSet.setVisibility(follow.getId(), View.VISIBLE);
    constraintSet.setVisibility(unfollow.getId(), View.GONE);
    constraintSet.applyTo(constraintLayout);
  }

  @Override public void showUnfollow() {
    ConstraintSet constraintSet = newConstraintSet();
    constraintSet.setVisibility(unfollow.getId(), View.VISIBLE);
    constraintSet.setVisibility(follow.getId(), View.GONE);
    constraintSet.applyTo(constraintLayout);
  }

  @Override public void showMute() {
    ConstraintSet constraintSet = newConstraintSet();
    constraintSet.setVisibility(unmute.getId(), View.GONE);
    constraintSet.setVisibility(mute.getId(), View.VISIBLE);
    constraintSet.applyTo(constraintLayout);
  }

  @Override public void showUnmute() {
    ConstraintSet constraintSet = newConstraintSet();
    constraintSet.setVisibility(mute.getId(), View.GONE);
    constraintSet.setVisibility(unmute.getId(), View.VISIBLE);
    constraintSet.applyTo(constraintLayout);
  }

  /**
   * Builds and shows a separate MaterialDialog, such as the block or mute confirmation, on top of
   * the sheet.
   */
  @Override public void showDialog(MaterialDialog.Builder builder) {
    builder.show();
  }

  /**
   * Cancels the presenter's subscriptions so that late results do not update views that are no
   * longer attached.
   */
  @Override public void onDetachedFromWindow() {
    if (presenter != null) {
      presenter.onDetachedFromWindow();
    }
    super.onDetachedFromWindow();
  }
}
