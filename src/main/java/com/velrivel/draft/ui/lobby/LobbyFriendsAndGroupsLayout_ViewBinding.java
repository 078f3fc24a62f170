/*
 * Fills LobbyFriendsAndGroupsLayout's padding field from the mini_padding dimension resource. Both
 * extra constructors pass a Context on to the Context constructor. unbind has nothing to clear
 * because only a resource value is held.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class LobbyFriendsAndGroupsLayout_ViewBinding implements Unbinder {
  public LobbyFriendsAndGroupsLayout_ViewBinding(LobbyFriendsAndGroupsLayout target) {
    this(target, target.getContext());
  }

  /**
   * Kept for callers that pass a source view; only that view's Context is used.
   */
  @Deprecated
  public LobbyFriendsAndGroupsLayout_ViewBinding(LobbyFriendsAndGroupsLayout target, View source) {
    this(target, source.getContext());
  }

  public LobbyFriendsAndGroupsLayout_ViewBinding(LobbyFriendsAndGroupsLayout target, Context context) {
    Resources res = context.getResources();

    // getDimensionPixelSize converts the dimension to whole pixels for the current display
    // density.
    target.padding = res.getDimensionPixelSize(R.dimen.mini_padding);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
