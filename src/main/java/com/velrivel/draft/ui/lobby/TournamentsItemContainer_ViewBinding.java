/*
 * Binds TournamentsItemContainer's views and featured colour from a source view, and clears the
 * view references on unbind.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.ViewPagerIndicator;

public class TournamentsItemContainer_ViewBinding implements Unbinder {
  private TournamentsItemContainer target;

  @UiThread
  public TournamentsItemContainer_ViewBinding(TournamentsItemContainer target) {
    this(target, target);
  }

  @UiThread
  public TournamentsItemContainer_ViewBinding(TournamentsItemContainer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tournaments_viewpager, "field 'viewPager'", ViewPager.class);
    target.rubberIndicator = Utils.findRequiredViewAsType(source, R.id.tournaments_indicator, "field 'rubberIndicator'", ViewPagerIndicator.class);
    Context context = source.getContext();
    // The colour is resolved once through the source's context, and since it is a primitive,
    // unbind does not clear it.
    target.featured = ContextCompat.getColor(context, R.color.featured);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentsItemContainer target = this.target;
    // A second unbind fails at once because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rubberIndicator = null;
  }
}
