/*
 * Fills OnboardActivity's header, join button, pager, page indicator and layout fields from the
 * activity's view tree, and also resolves two indicator colors from resources. unbind clears the
 * view fields only; the two colors are plain ints and stay set.
 */
package com.velrivel.draft.ui.onboard;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.rd.PageIndicatorView;

public class OnboardActivity_ViewBinding implements Unbinder {
  private OnboardActivity target;

  @UiThread
  public OnboardActivity_ViewBinding(OnboardActivity target) {
    // Without an explicit root, the lookup starts from the window's decor view, which covers the
    // whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardActivity_ViewBinding(OnboardActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.onboard_header, "field 'header'", TextView.class);
    // joinNow is looked up without a type check, so it accepts any View.
    target.joinNow = Utils.findRequiredView(source, R.id.onboard_join_now, "field 'joinNow'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onboard_view_pager, "field 'viewPager'", ViewPager.class);
    target.rubberIndicator = Utils.findRequiredViewAsType(source, R.id.onboard_indicator, "field 'rubberIndicator'", PageIndicatorView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.onboard_constraintlayout, "field 'constraintLayout'", ConstraintLayout.class);
        // Colors are resolved through the root view's context: white_transparent becomes
        // indicatorColor and white becomes indicatorColorSelected.
        Context context = source.getContext();
        target.indicatorColor = ContextCompat.getColor(context, R.color.white_transparent);
        target.indicatorColorSelected = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardActivity target = this.target;
    // Throws on a second call because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.joinNow = null;
    target.viewPager = null;
    target.rubberIndicator = null;
    target.constraintLayout = null;
  }
}
