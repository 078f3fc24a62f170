/*
 * Looks up the required header TextView by id and assigns it to the target; unbind clears that
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.velrivel.draft.ui.scoring;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class SeriesAdapterHeaderItemView_ViewBinding implements Unbinder {
  private SeriesAdapterHeaderItemView target;

  public SeriesAdapterHeaderItemView_ViewBinding(SeriesAdapterHeaderItemView target) {
    this(target, target);
  }

  public SeriesAdapterHeaderItemView_ViewBinding(SeriesAdapterHeaderItemView target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.header = Utils.findRequiredViewAsType(source, R.id.series_adapter_header_tv, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    SeriesAdapterHeaderItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
