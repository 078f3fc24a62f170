/*
 * Looks up the toolbar's three child views by id and stores them in its fields, then clears them
 * again on unbind.
 */
package com.velrivel.draft.drafting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.ui.player.DraftingTimer;
import com.velrivel.draft.ui.widgets.AutoSwitchLayout;
import com.velrivel.velrivel.R;

public class DraftingToolbar_ViewBinding implements Unbinder {
  private DraftingToolbar target;

  @UiThread
  public DraftingToolbar_ViewBinding(DraftingToolbar target) {
    // With one argument, the toolbar itself is the root that is searched for the child views.
    this(target, target);
  }

  @UiThread
  public DraftingToolbar_ViewBinding(DraftingToolbar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoBar = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.drafting_info_bar, "field 'infoBar'", DraftingTimer.class);
    target.autoSwitchLayout = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.multiplayer_draft_overview_autoswitch, "field 'autoSwitchLayout'", AutoSwitchLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftingToolbar target = this.target;
    // A second unbind throws instead of silently succeeding, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.infoBar = null;
    target.autoSwitchLayout = null;
  }
}
