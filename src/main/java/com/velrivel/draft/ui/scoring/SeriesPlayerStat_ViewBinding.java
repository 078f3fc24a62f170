/*
 * Connects the player stat view's slot label and stat layout to its inflated children, and clears
 * them again. Both lookups throw if the id is missing or the view has the wrong type. unbind nulls
 * the two fields and works only once, because it clears target first.
 */
package com.velrivel.draft.ui.scoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.PlayerStatLayout;

public class SeriesPlayerStat_ViewBinding implements Unbinder {
  private SeriesPlayerStat target;

  @UiThread
  public SeriesPlayerStat_ViewBinding(SeriesPlayerStat target) {
    // The view is its own layout root, so its children are searched under the view itself.
    this(target, target);
  }

  @UiThread
  public SeriesPlayerStat_ViewBinding(SeriesPlayerStat target, View source) {
    this.target = target;

    target.slotName = Utils.findRequiredViewAsType(source, R.id.series_player_stat_slot_name_tv, "field 'slotName'", TextView.class);
    target.playerStatLayout = Utils.findRequiredViewAsType(source, R.id.series_player_stat_psl, "field 'playerStatLayout'", PlayerStatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesPlayerStat target = this.target;
    // A second call fails loudly instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slotName = null;
    target.playerStatLayout = null;
  }
}
