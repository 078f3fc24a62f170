/*
 * Connects HowToPlayFragment's five view fields to the views with the matching ids under a given
 * root, and clears them again on unbind. Each lookup fails with an exception naming the field if
 * the id is missing or the view has another type.
 */
package com.velrivel.draft.ui.onboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class HowToPlayFragment_ViewBinding implements Unbinder {
  private HowToPlayFragment target;

  @UiThread
  public HowToPlayFragment_ViewBinding(HowToPlayFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.how_to_play_image, "field 'image'", ImageView.class);
    target.smallImage = Utils.findRequiredViewAsType(source, R.id.how_to_play_small_image, "field 'smallImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.how_to_play_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.how_to_play_description, "field 'description'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.how_to_play_footer, "field 'footer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowToPlayFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of its layout.
    target.image = null;
    target.smallImage = null;
    target.title = null;
    target.description = null;
    target.footer = null;
  }
}
