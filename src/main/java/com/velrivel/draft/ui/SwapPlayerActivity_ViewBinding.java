/*
 * Binds SwapPlayerActivity's view fields and its white color from the layout using ButterKnife,
 * and clears the views again on unbind. Each binding instance is used once: construct it after the
 * content view is set, then call unbind a single time.
 */
package com.velrivel.draft.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.widgets.SearchFabWidget;
import com.velrivel.velrivel.R;

public class SwapPlayerActivity_ViewBinding implements Unbinder {
  private SwapPlayerActivity target;

  @UiThread
  public SwapPlayerActivity_ViewBinding(SwapPlayerActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwapPlayerActivity_ViewBinding(SwapPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.submit = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.swap_player_submit, "field 'submit'", Button.class);
    target.swiper = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.swap_player_card_swiper, "field 'swiper'", PlayerCardSwiper.class);
    target.searchFabWidget = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.swap_player_search, "field 'searchFabWidget'", SearchFabWidget.class);
    target.swapRoot = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.swap_root, "field 'swapRoot'", RelativeLayout.class);
    // Resolved once at bind time; unbind leaves this int as it is.
    target.whiteColor = ContextCompat.getColor(source.getContext(), com.velrivel.draft.R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwapPlayerActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.submit = null;
    target.swiper = null;
    target.searchFabWidget = null;
    target.swapRoot = null;
  }
}
