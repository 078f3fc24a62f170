/*
 * Binds the test screen's views to fields of TestViewsActivity and later clears them. The
 * constructor looks up each view by id under a root view and assigns it to its field. unbind()
 * nulls the same fields once, and after that the binder holds no reference to the activity.
 */
package com.velrivel.draft.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;
import com.velrivel.draft.R;
import com.velrivel.draft.ui.lobby.LobbyItemViewLayout;
import com.velrivel.draft.ui.widgets.DraftItemLayout;
import com.velrivel.draft.ui.widgets.PlayerStatLayout;

/**
 * Butter Knife binder of the developers' test screen.
 */
public class TestViewsActivity_ViewBinding implements Unbinder {
  private TestViewsActivity target;

  @UiThread
  public TestViewsActivity_ViewBinding(TestViewsActivity target) {
    // With no root given, the lookup searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestViewsActivity_ViewBinding(TestViewsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, and
    // names the field in the message. So a layout missing any of these six views fails here rather
    // than on first use.
    target.playersViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'playersViewPager'", ViewPager.class);
    target.lobbyItemViewLayout = Utils.findRequiredViewAsType(source, R.id.test_lobby_item_draft, "field 'lobbyItemViewLayout'", LobbyItemViewLayout.class);
    target.draftItemLayout = Utils.findRequiredViewAsType(source, R.id.test_draft_item_layout, "field 'draftItemLayout'", DraftItemLayout.class);
    target.tickerView = Utils.findRequiredViewAsType(source, R.id.test_draft_ticker, "field 'tickerView'", TickerView.class);
    target.playerStatLayout = Utils.findRequiredViewAsType(source, R.id.test_player_stat_layout, "field 'playerStatLayout'", PlayerStatLayout.class);
    target.playerStatLayoutLive = Utils.findRequiredViewAsType(source, R.id.test_player_stat_layout_live, "field 'playerStatLayoutLive'", PlayerStatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestViewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes every later unbind() call throw.
    this.target = null;

    target.playersViewPager = null;
    target.lobbyItemViewLayout = null;
    target.draftItemLayout = null;
    target.tickerView = null;
    target.playerStatLayout = null;
    target.playerStatLayoutLive = null;
  }
}
