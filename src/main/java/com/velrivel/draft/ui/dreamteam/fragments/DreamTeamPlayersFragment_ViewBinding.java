/*
 * Connects DreamTeamPlayersFragment to its view through ButterKnife. The constructor finds the
 * RecyclerView by id, failing if the view is missing or has the wrong type, and stores two
 * dimension resources in pixels. unbind clears only the view reference, and a second call throws.
 */
package com.velrivel.draft.ui.dreamteam.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DreamTeamPlayersFragment_ViewBinding implements Unbinder {
  private DreamTeamPlayersFragment target;

  @UiThread
  public DreamTeamPlayersFragment_ViewBinding(DreamTeamPlayersFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, and these values feed the list's
    // top and bottom offset decorations.
    target.miniDp = res.getDimensionPixelSize(R.dimen.mini_padding);
    target.touchDp = res.getDimensionPixelSize(R.dimen.normal_touch_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamTeamPlayersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
