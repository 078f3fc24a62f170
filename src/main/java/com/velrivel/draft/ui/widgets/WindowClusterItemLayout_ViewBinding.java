/*
 * Binds WindowClusterItemLayout's seven child views by id and reads the gray colour and two
 * dimensions from the source view's resources. On unbind it nulls only the view fields. A lookup
 * fails on a missing id or on a view of the wrong type, and the message names the field.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class WindowClusterItemLayout_ViewBinding implements Unbinder {
  private WindowClusterItemLayout target;

  @UiThread
  public WindowClusterItemLayout_ViewBinding(WindowClusterItemLayout target) {
    // The layout is both the field target and the view tree searched.
    this(target, target);
  }

  @UiThread
  public WindowClusterItemLayout_ViewBinding(WindowClusterItemLayout target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.window_cluster_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.window_cluster_item_title, "field 'title'", TextView.class);
    target.draftsCount = Utils.findRequiredViewAsType(source, R.id.window_cluster_item_drafts_count, "field 'draftsCount'", TextView.class);
    target.draftsKey = Utils.findRequiredViewAsType(source, R.id.window_cluster_item_drafts_count_key, "field 'draftsKey'", TextView.class);
    target.winning = Utils.findRequiredViewAsType(source, R.id.window_cluster_item_winning, "field 'winning'", TextView.class);
    target.winningKey = Utils.findRequiredViewAsType(source, R.id.window_cluster_item_winning_key, "field 'winningKey'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.window_cluster_card, "field 'cardView'", CardView.class);
    // The colour and sizes are resolved from the source view's context. getDimensionPixelSize
    // rounds each dimension to whole pixels, so dp_2 and dp_6 become pixel counts that depend on
    // screen density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.gray = ContextCompat.getColor(context, R.color.graye6);
    target.radius = res.getDimensionPixelSize(R.dimen.dp_6);
    target.cardElevation = res.getDimensionPixelSize(R.dimen.dp_2);
  }

  @Override
  @CallSuper
  public void unbind() {
    WindowClusterItemLayout target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The colour and dimension ints are left as they are; only the view references are dropped.
    target.image = null;
    target.title = null;
    target.draftsCount = null;
    target.draftsKey = null;
    target.winning = null;
    target.winningKey = null;
    target.cardView = null;
  }
}
