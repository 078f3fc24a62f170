/*
 * Defines how UserActionsPresenter talks to its dialog. Through these calls it shows or hides
 * progress, snackbars and confirmation dialogs, and picks the visible button of each follow, block
 * and mute pair.
 */
package com.velrivel.draft.ui.user;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

interface UserActionsView {
  void showProgress();
  void hideProgress();
  Context context();
  void showSnackbar(String message);
  void showBlock();
  void showUnblock();
  void showOpponent(String username);
  void showFollow();
  void showUnfollow();
  void showDialog(MaterialDialog.Builder build);
  void showMute();
  void showUnmute();

  void show();

  void showModal();
}
