/*
 * Binds ReviewView's six child views by id through ButterKnife and hooks the no and yes children
 * to onNegativeClicked and onPositiveClicked through debouncing listeners. It also copies two
 * dimension resources into the view's pixel fields. unbind reverses this: it nulls every view
 * field and removes both click listeners, and it may run only once.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class ReviewView_ViewBinding implements Unbinder {
  private ReviewView target;

  /**
   * Holds the no button so unbind can remove its click listener after the target's fields have
   * been cleared.
   */
  private View view2131624240;

  /**
   * Holds the yes button for the same reason.
   */
  private View view2131624239;

  @UiThread
  public ReviewView_ViewBinding(ReviewView target) {
    this(target, target);
  }

  @UiThread
  public ReviewView_ViewBinding(final ReviewView target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.draftable_item_headshot, "field 'avatar'", ImageView.class);
    // Lookup and type check are split so that the same View fills the field and also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.draftable_item_negative, "field 'negativeView' and method 'onNegativeClicked'");
    target.negativeView = Utils.castView(view, R.id.draftable_item_negative, "field 'negativeView'", TextView.class);
    view2131624240 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap cannot advance the review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draftable_item_positive, "field 'positiveView' and method 'onPositiveClicked'");
    target.positiveView = Utils.castView(view, R.id.draftable_item_positive, "field 'positiveView'", TextView.class);
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveClicked();
      }
    });
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.draftable_item_button_cl, "field 'buttonContainer'", ConstraintLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.draftable_item_title, "field 'titleView'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.draftable_item_main_text_cl, "field 'titleContainer'", ConstraintLayout.class);

    // Dimensions are read from the source view's resources; getDimensionPixelSize rounds to whole
    // pixels and gives at least 1 for a nonzero size.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.textSize = res.getDimensionPixelSize(R.dimen.home_review_text_size);
    target.threeDp = res.getDimensionPixelSize(R.dimen.dp_3);
  }

  @Override
  public void unbind() {
    ReviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.negativeView = null;
    target.positiveView = null;
    target.buttonContainer = null;
    target.titleView = null;
    target.titleContainer = null;

    // Listeners are detached after the fields are nulled; this still works because both views were
    // saved in their own fields.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
  }
}
