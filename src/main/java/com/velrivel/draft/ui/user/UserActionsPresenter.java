/*
 * Holds the relationship between the signed-in user and one opponent, and runs follow, block and
 * mute requests through FollowersManager. init must be called first, because every other public
 * method reads opponent. init finds the opponent in the relationship list and then sets which
 * button of each pair the view shows. Each action cancels its own earlier subscription before
 * starting a new one. On success the matching toggle flips. On failure a snackbar shows the API
 * error text if there is one, or else a fallback string that names the opponent. Block and mute
 * ask for confirmation first. onDetachedFromWindow cancels every pending request.
 */
package com.velrivel.draft.ui.user;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.models.RelationshipUser;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.following.FollowersManager;

import rx.Subscription;

public class UserActionsPresenter {
  private Api api;
  private User user;
  private FollowersManager followersManager;
  private UserActionsView view;
  private User opponent;
  /**
   * Stays null until the relationships stream emits for the current opponent.
   */
  private RelationshipUser opponentRelationshipUser;

  private Subscription unblockClickedSub;
  private Subscription unmuteClickedSub;
  private Subscription muteConfirkClickSub;
  private Subscription unfollowClickedSub;
  private Subscription blockConfirmSub;
  private Subscription followClickedSub;
  private Subscription followersSub;

  public UserActionsPresenter(Api api, User user, FollowersManager followersManager, UserActionsView view) {
    this.api = api;
    this.followersManager = followersManager;
    this.user = user;
    this.view = view;
  }

  public void init(User opponent) {
    this.opponent = opponent;

    // Cancels any earlier lookup so that a repeated init cannot deliver a relationship for the
    // previous opponent.
    SubscriptionHelper.unsubscribe(followersSub);
    followersSub = followersManager.relationships()
        .compose(DraftSchedulers.applyDefault())
        .map(apiResult -> {
          // Compares ids in a linear scan and returns the first match.
          for (RelationshipUser response : apiResult.getRelationships()) {
            if (response.getId().equals(opponent.getId())) {
              return response;
            }
          }
          // If the opponent is not in the list, a RelationshipUser is built from the opponent
          // object itself.
          return new RelationshipUser(opponent);
        })
        .subscribe(relationshipUser -> {
          this.opponentRelationshipUser = relationshipUser;
          showOpponent();
        }, e -> {});
  }

  /**
   * Turns the three relationship flags into the visible button of each pair. For example,
   * blocked=true, following=false and muted=false lead to showUnblock, showFollow and showMute.
   */
  private void showOpponent() {
    RelationshipUser.Relationship relationship = opponentRelationshipUser.getRelationship();
    // When the opponent is the signed-in user, no buttons are changed, and show() never opens the
    // sheet either.
    if (user.getId().equals(opponent.getId())) return ;
    if (relationship.isBlocked()) {
      view.showUnblock();
    } else {
      view.showBlock();
    }
    if (relationship.isFollowing()) {
      view.showUnfollow();
    } else {
      view.showFollow();
    }
    if (relationship.isMuted()) {
      view.showUnmute();
    } else {
      view.showMute();
    }
  }

  public void onFollowClicked() {
    view.showProgress();
    SubscriptionHelper.unsubscribe(followClickedSub);

    // Replaces any earlier follow subscription, so only the latest follow request reports back to
    // the view.
    followClickedSub = followersManager.follow(opponent.getId())
        .compose(DraftSchedulers.applySingle())
        .subscribe(result -> {
          view.hideProgress();

          // An unsuccessful result with no ApiError falls back to the generic follow-error string
          // that names the opponent.
          if (result.isSuccess()) {
            view.showUnfollow();
          } else {
            ApiError apiError = result.apiError();
            if (apiError != null) {
              view.showSnackbar(apiError.formatError());
            } else {
              view.showSnackbar(view.context().getString(R.string.user_follow_error, opponent.getUsername()));
            }
          }
        }, e -> {
          // A thrown error, as opposed to a failed result, always shows the fallback message.
          view.showSnackbar(view.context().getString(R.string.user_follow_error, opponent.getUsername()));
          view.hideProgress();
        });
  }

  public void onUnfollowClicked() {
    view.showProgress();
    SubscriptionHelper.unsubscribe(unfollowClickedSub);
    unfollowClickedSub = followersManager.unfollow(opponent.getId())
        .compose(DraftSchedulers.applySingle())
        .subscribe(result -> {
          view.hideProgress();
          if (result.isSuccess()) {
            view.showFollow();
          } else {
            ApiError apiError = result.apiError();
            if (apiError != null) {
              view.showSnackbar(apiError.formatError());
            } else {
              view.showSnackbar(view.context().getString(R.string.user_unfollow_error, opponent.getUsername()));
            }
          }
        }, e -> {
          view.showSnackbar(view.context().getString(R.string.user_unfollow_error, opponent.getUsername()));
          view.hideProgress();
        });
  }

  /**
   * Shared base for the confirmation dialogs: a red positive button, a gray Cancel button that
   * does nothing, and the title, content and positive action left to the caller.
   */
  private MaterialDialog.Builder newDialog() {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(view.context());
    builder.positiveColorRes(R.color.error_red);
    builder.negativeColorRes(R.color.dark_gray);
    builder.negativeText(R.string.cancel);
    return builder;
  }

  /**
   * Reached only from the positive button of the dialog that onBlockClicked opens.
   */
  public void onBlockConfirmClicked() {
    view.showProgress();
    SubscriptionHelper.unsubscribe(blockConfirmSub);
    blockConfirmSub = followersManager.block(opponent.getId())
        .compose(DraftSchedulers.applySingle())
        .subscribe(result -> {
          view.hideProgress();
          if (result.isSuccess()) {
            view.showUnblock();
          } else {
            ApiError apiError = result.apiError();
            if (apiError != null) {
              view.showSnackbar(apiError.formatError());
            } else {
              view.showSnackbar(view.context().getString(R.string.user_block_error, opponent.getUsername()));
            }
          }
        }, e -> {
          view.hideProgress();
          view.showSnackbar(view.context().getString(R.string.user_block_error, opponent.getUsername()));
        });
  }

  public void onBlockClicked() {
    MaterialDialog.Builder builder = newDialog();
    builder.title(view.context().getString(R.string.user_block_title, opponent.getUsername()));
    builder.content(R.string.user_block_content);
    builder.positiveText(R.string.user_block);
    // Only the positive button sends the block request. Cancelling leaves everything unchanged.
    builder.onPositive((dialog, which) -> onBlockConfirmClicked());
    view.showDialog(builder);
  }

  public void onUnblockClicked() {
    view.showProgress();
    SubscriptionHelper.unsubscribe(unblockClickedSub);
    unblockClickedSub = followersManager.unblock(opponent.getId())
        .compose(DraftSchedulers.applySingle())
        .subscribe(result -> {
          view.hideProgress();
          if (result.isSuccess()) {
            view.showBlock();
          } else {
            ApiError apiError = result.apiError();
            if (apiError != null) {
              view.showSnackbar(apiError.formatError());
            } else {
              view.showSnackbar(view.context().getString(R.string.user_unblock_error, opponent.getUsername()));
            }
          }
        }, e -> {
          view.hideProgress();
          view.showSnackbar(view.context().getString(R.string.user_unblock_error, opponent.getUsername()));
        });
  }

  public void onMuteConfirmedClicked() {
    view.showProgress();
    SubscriptionHelper.unsubscribe(muteConfirkClickSub);
    muteConfirkClickSub = followersManager.mute(opponent.getId())
        .compose(DraftSchedulers.applySingle())
        .subscribe(result -> {
          view.hideProgress();
          if (result.isSuccess()) {
            // On success the cached relationship is also marked as muted before the toggle is
            // switched.
            opponentRelationshipUser.getRelationship().setMuted(true);
            view.showUnmute();
          } else {
            ApiError apiError = result.apiError();
            if (apiError != null) {
              view.showSnackbar(apiError.formatError());
            } else {
              view.showSnackbar(view.context().getString(R.string.user_mute_error, opponent.getUsername()));
            }
          }
        }, e -> {
          view.hideProgress();
          view.showSnackbar(view.context().getString(R.string.user_mute_error, opponent.getUsername()));
        });
  }

  public void onMuteClicked() {
    MaterialDialog.Builder builder = newDialog();
    builder.positiveText(R.string.user_mute);
    builder.content(R.string.user_mute_content);
    builder.title(view.context().getString(R.string.user_mute_title, opponent.getUsername()));
    // Like block, a mute is confirmed before the request is sent.
    builder.onPositive((dialog, which) -> onMuteConfirmedClicked());
    view.showDialog(builder);
  }

  public void onUnmuteClicked() {
    view.showProgress();
    SubscriptionHelper.unsubscribe(unmuteClickedSub);
    unmuteClickedSub = followersManager.unmute(opponent.getId())
        .compose(DraftSchedulers.applySingle())
        .subscribe(result -> {
          view.hideProgress();
          if (result.isSuccess()) {
            view.showMute();
          } else {
            ApiError apiError = result.apiError();
            if (apiError != null) {
              view.showSnackbar(apiError.formatError());
            } else {
              view.showSnackbar(view.context().getString(R.string.user_unmute_error, opponent.getUsername()));
            }
          }
        }, e -> {
          view.hideProgress();
          view.showSnackbar(view.context().getString(R.string.user_unmute_error, opponent.getUsername()));
        });
  }

  public void show() {
    // The username is filled in and the sheet opened only when the opponent is someone other than
    // the signed-in user.
    if (!user.getId().equals(opponent.getId())) {
      view.showOpponent(opponent.getUsername());
      view.showModal();
    }
  }

  /**
   * Cancels all seven subscriptions together. Resetting the fields afterwards means a later click
   * starts from an empty slot.
   */
  public void onDetachedFromWindow() {
    SubscriptionHelper.unsubscribe(
        unblockClickedSub, unmuteClickedSub, muteConfirkClickSub,
        unfollowClickedSub, blockConfirmSub, followClickedSub, followersSub);
    unblockClickedSub = null;
    unmuteClickedSub = null;
    muteConfirkClickSub = null;
    unfollowClickedSub = null;
    blockConfirmSub = null;
    followClickedSub = null;
    followersSub = null;
  }
}
